/*
 * Covers the department-change web page (BindActivity) and SettingActivity. An Events subscriber
 * is registered on DMBus for each test and unregistered afterwards, recording the BindEvent,
 * RefreshEvent and LogoutEvent the screens post. The first test calls BindActivity's JavaScript
 * interface as the page would: a choice only toasts, while a bind updates the cached user and
 * posts one BindEvent and one RefreshEvent. It then rebinds department 1 in finally. The second
 * test opens each settings page and expects a LogoutEvent after logout.
 */
package dorrelio.medical.client.ui.activity.mine

import android.content.Intent
import com.hwangjr.rxbus.annotation.Subscribe
import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.rx.DMBus
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.Backend
import dorrelio.medical.client.data.repository.IndexRepository
import dorrelio.medical.client.event.BindEvent
import dorrelio.medical.client.event.LogoutEvent
import dorrelio.medical.client.event.RefreshEvent
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_bind.webView
import kotlinx.android.synthetic.main.activity_setting.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Department change (BindActivity) and the settings page. */
@RunWith(RobolectricTestRunner::class)
class BindSettingTest {

    /** Records what the screens post on the app's bus. */
    class Events {
        /**
         * Keeps events in the order they were posted.
         */
        val posted = mutableListOf<Any>()
        @Subscribe fun bind(e: BindEvent) { posted += e }
        @Subscribe fun refresh(e: RefreshEvent) { posted += e }
        @Subscribe fun logout(e: LogoutEvent) { posted += e }
    }

    private val events = Events()

    @Before
    fun setUp() {
        Backend.start()
        // Registered before each test and unregistered after it, so a later test's events never
        // land in this instance.
        DMBus.mBus.register(events)
    }

    @After
    fun tearDown() {
        DMBus.mBus.unregister(events)
    }

    @Test
    fun departmentChosenOnThePageIsBoundCachedAndAnnounced() {
        // signIn supplies the token that BindActivity puts into the page URL.
        signIn()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), BindActivity::class.java)
                    .putExtra("web_title", "科室切换").putExtra("web_key", H5Data.DEPARTMENT_SWITCHING)
            val activity = Robolectric.buildActivity(BindActivity::class.java, intent).setup().get()
            // The loaded URL is the page key with the token, without its Bearer prefix, inserted
            // after ?p=.
            assertEquals(H5Data.DEPARTMENT_SWITCHING.replace("?p=", "?p=" + UserHawkUtils.getUserTokenNoB()),
                    shadowOf(activity.webView).lastLoadedUrl)
            // The interface registered as android is the activity itself, so its methods are
            // called directly, just as the page's script would call them.
            val page = shadowOf(activity.webView).getJavascriptInterface("android") as BindActivity

            // Choosing a department only shows it; nothing is bound or posted yet.
            page.choiceKeShi("2")
            assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "已选择云川市妇幼保健院-新生儿科" })

            // Binding department 3 updates the cache, posts the events and closes the screen.
            page.bindKeShi("3")
            assertTrue(waitUntil { activity.isFinishing })
            val user = HawkUtils.getObj<UserInfo>("userInfo")!!
            // The new department's fields are stored, while the name and id of the signed-in user
            // stay as they were.
            assertEquals(listOf(3, "妇科", "云川市第一人民医院", "王女士", 1), listOf(user.keshiId, user.keshiName, user.hospitalName, user.name, user.id))
            assertEquals(3, (events.posted.filterIsInstance<BindEvent>().single()).result.keshiId)
            // Exactly one RefreshEvent is posted, with index -1.
            assertEquals(-1, events.posted.filterIsInstance<RefreshEvent>().single().index)
        } finally {
            // Runs even when an assertion fails, rebinding department 1 so other tests see the
            // seeded department.
            IndexRepository().bindKeShi("1").blockingFirst()
        }
    }

    @Test
    fun settingsOpenTheirPagesAndLogoutIsPosted() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each entry pairs a settings row with the title and page key its DMWebActivity must
        // receive.
        for ((entry, page) in listOf(activity.tvAboutUs to ("关于我们" to H5Data.ABOUT_US),
                activity.tvUserAgreement to ("用户协议" to H5Data.AGREEMENT), activity.tvPrivacy to ("隐私政策" to H5Data.AGREEMENT_TYPE_1))) {
            entry.performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(DMWebActivity::class.java.name, next.component!!.className)
            assertEquals(page, next.getStringExtra("web_title") to next.getStringExtra("web_key"))
        }
        activity.btnLogout.performClick()
        // The logout event arrives asynchronously, so the test polls the recorded list.
        assertTrue(waitUntil { events.posted.any { it is LogoutEvent } })
    }
}
