/*
 * Declares the Dagger component that fills the @Inject fields of the web, account, home, mine and
 * shop activities and of the listed fragments. It depends on ActivityComponent, so the bindings
 * that component exposes are available here, and it installs TestModule, which supplies
 * IndexService. A screen must call its matching inject overload before it reads any injected
 * field. Presenters built by Dagger for those screens then get their own IndexService field filled
 * in the same pass.
 */
package dorrelio.medical.client.injection.component

import dagger.Component

import dorrelio.medical.base.injection.PerComponentScope
import dorrelio.medical.base.injection.component.ActivityComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.activity.account.BindPhoneActivity
import dorrelio.medical.client.ui.activity.account.BindSetPsdActivity
import dorrelio.medical.client.ui.activity.account.ForgetPsdActivity
import dorrelio.medical.client.ui.activity.account.LoginActivity
import dorrelio.medical.client.ui.activity.account.RegisterActivity
import dorrelio.medical.client.ui.activity.account.RegisterSetPsdActivity
import dorrelio.medical.client.ui.activity.account.SetPsdActivity
import dorrelio.medical.client.ui.activity.account.UserInfoActivity
import dorrelio.medical.client.ui.activity.home.SearchActivity
import dorrelio.medical.client.ui.activity.mine.BindActivity
import dorrelio.medical.client.ui.activity.shop.PayActivity
import dorrelio.medical.client.ui.fragment.AskFragment
import dorrelio.medical.client.ui.fragment.HomeFragment
import dorrelio.medical.client.ui.fragment.HomeListFragment
import dorrelio.medical.client.ui.fragment.MineFragment
import dorrelio.medical.client.ui.fragment.NoBindFragment
import dorrelio.medical.client.ui.fragment.SearchListFragment
import dorrelio.medical.client.ui.fragment.SearchListFragment2
import dorrelio.medical.client.ui.fragment.ShopFragment
import dorrelio.medical.client.ui.fragment.ShopListFragment
import dorrelio.medical.client.ui.fragment.ShopServiceListFragment

/**
 * PerComponentScope keeps one instance, per built component, of any binding marked with the same
 * scope. The ActivityComponent dependency means this component can only be built from an existing
 * ActivityComponent instance.
 */
@PerComponentScope
@Component(dependencies = [(ActivityComponent::class)], modules = [(TestModule::class)])
interface TestComponent {

    fun inject(view: DMWebActivity)
    fun inject(view: BindPhoneActivity)
    fun inject(view: BindSetPsdActivity)
    fun inject(view: ForgetPsdActivity)
    fun inject(view: LoginActivity)
    fun inject(view: RegisterActivity)
    fun inject(view: RegisterSetPsdActivity)
    fun inject(view: SetPsdActivity)
    fun inject(view: UserInfoActivity)
    fun inject(view: SearchActivity)
    fun inject(view: BindActivity)
    fun inject(view: PayActivity)

    /**
     * Fragments share this component with the activities. A new screen needs its own overload
     * here, or its lateinit fields throw when they are first read.
     */
    fun inject(view: AskFragment)
    fun inject(view: HomeFragment)
    fun inject(view: HomeListFragment)
    fun inject(view: MineFragment)
    fun inject(view: NoBindFragment)
    fun inject(view: SearchListFragment2)
    fun inject(view: SearchListFragment)
    fun inject(view: ShopFragment)
    fun inject(view: ShopListFragment)
    fun inject(view: ShopServiceListFragment)
}
