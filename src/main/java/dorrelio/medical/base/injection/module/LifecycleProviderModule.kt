/*
 * Dagger module that returns the LifecycleProvider passed to its constructor, for any event type,
 * to ActivityComponent.
 */
package dorrelio.medical.base.injection.module

import com.trello.rxlifecycle3.LifecycleProvider

import dagger.Module
import dagger.Provides

@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<*>) {

    @Provides
    fun providesLifecycleProvider(): LifecycleProvider<*> {
        return lifecycleProvider
    }
}
