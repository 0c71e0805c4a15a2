/*
 * Declares a runtime-retained Dagger scope that ActivityComponent is scoped with.
 */
package dorrelio.medical.base.injection

import java.lang.annotation.Documented
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

import javax.inject.Scope

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
annotation class ActivityScope
