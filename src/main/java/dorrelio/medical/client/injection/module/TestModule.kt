/*
 * Binds IndexService to IndexServiceImpl, so an injection point that asks for the interface gets
 * the implementation.
 */
package dorrelio.medical.client.injection.module

import dagger.Module
import dagger.Provides

import dorrelio.medical.client.service.IndexService
import dorrelio.medical.client.service.impl.IndexServiceImpl

@Module
class TestModule {

    @Provides
    fun providesUserService(service: IndexServiceImpl): IndexService {
        return service
    }
}
