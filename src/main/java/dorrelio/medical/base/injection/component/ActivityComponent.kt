/*
 * Builds the activity-level object graph, exposing the Activity, a Context and a lifecycle
 * provider. The Context comes from the AppComponent dependency, not from these modules. Its
 * builder therefore needs an AppComponent plus instances of both modules, since each module takes
 * a constructor argument.
 */
package dorrelio.medical.base.injection.component

import android.app.Activity
import android.content.Context

import com.trello.rxlifecycle3.LifecycleProvider

import dagger.Component

import dorrelio.medical.base.injection.ActivityScope
import dorrelio.medical.base.injection.module.ActivityModule
import dorrelio.medical.base.injection.module.LifecycleProviderModule

@ActivityScope
@Component(
        dependencies = [(AppComponent::class)],
        modules = [(ActivityModule::class), (LifecycleProviderModule::class)]
)
interface ActivityComponent {
    fun activity(): Activity

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<*>
}
