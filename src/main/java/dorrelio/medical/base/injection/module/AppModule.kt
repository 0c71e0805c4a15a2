/*
 * Dagger module that exposes the BaseApplication instance as Context. The binding is marked
 * @Singleton to match AppComponent's scope, which Dagger requires for scoped bindings.
 */
package dorrelio.medical.base.injection.module

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import dorrelio.medical.base.common.BaseApplication

@Module
class AppModule(private val context: BaseApplication) {


    @Provides
    @Singleton
    fun providesContext(): Context {
        return context
    }

}
