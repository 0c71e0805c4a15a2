package dorrelio.medical.client.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.client.Backend
import dorrelio.medical.client.R
import dorrelio.medical.client.openMain
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.waitUntil
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationListFragment
import kotlinx.android.synthetic.main.activity_main.mainVp
import kotlinx.android.synthetic.main.fragment_ask.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consult tab of a bound user (its unbound prompt is checked in HomeFragmentTest, where the user binds). */
@RunWith(RobolectricTestRunner::class)
class AskFragmentTest {

    @Before
    fun setUp() {
        Backend.start()
        signIn()
    }

    @Test
    fun titleDoctorsWithMoreConversationsAndImUserInfoFromServer() {
        val main = openMain().get()
        // Pager position 1 is the consult tab.
        val ask = (main.mainVp.adapter as FragmentPagerAdapter).getItem(1)
        val v = ask.requireView()
        // The title reads hospital, then "-", then department.
        assertEquals("云川市第一人民医院-产科", v.dmToolbar.title)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(v.ilBind.visibility, v.llAsk.visibility))
        assertTrue(ask.childFragmentManager.findFragmentById(R.id.container) is ConversationListFragment)

        // five doctors in the department: three cards, then "more"
        assertTrue(waitUntil { v.flDoctor.childCount == 4 })
        assertEquals(listOf("陈静", "刘芳", "周晓梅"), (0..2).map { v.flDoctor.getChildAt(it).findViewById<TextView>(R.id.tvDoctorName).text })
        v.flDoctor.getChildAt(1).performClick()
        // The second card opens the doctor page for id 2.
        assertEquals(CommonData.H5Data.DOCTORS_MSG + "&id=2", shadowOf(main).nextStartedActivity.getStringExtra("web_key"))
        v.flDoctor.getChildAt(3).performClick()
        val more = shadowOf(main).nextStartedActivity
        assertEquals(DMWebActivity::class.java.name, more.component!!.className)
        assertEquals(CommonData.H5Data.MORE_DOCTORS, more.getStringExtra("web_key"))

        // chat asks who "y8" is (type prefix + id): the tab asks the server's im endpoint and fills the chat cache
        RongIM.getInstance().getUserInfo("y8")
        assertTrue(waitUntil { RongIM.getInstance().getUserInfo("y8")?.name == "黄秀英" })
    }
}
