/*
 * Dagger module that hands the Activity given to its constructor to ActivityComponent unchanged.
 */
package dorrelio.medical.base.injection.module

import android.app.Activity

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: Activity) {


    @Provides
    fun providesActivity(): Activity {
        return activity
    }
}
