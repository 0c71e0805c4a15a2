/*
 * Application-wide singleton Dagger component that exposes the Context which AppModule supplies
 * from BaseApplication.
 */
package dorrelio.medical.base.injection.component

import android.content.Context

import dagger.Component

import javax.inject.Singleton

import dorrelio.medical.base.injection.module.AppModule

@Singleton
@Component(modules = [(AppModule::class)])
interface AppComponent {
    fun context(): Context
}
