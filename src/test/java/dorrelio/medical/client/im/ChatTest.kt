/*
 * Covers a push-notification tap, the service message's encoding and its chat row. tap() sends the
 * broadcast a push click produces and idles the main looper, so the receiver has run before the
 * assertions. The codec part compares ServiceBean values after JSON and Parcel round trips. The
 * row part binds a ServiceMessageItemProvider view and clicks it.
 */
package dorrelio.medical.client.im

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.SPUtils
import dorrelio.medical.base.common.CommonData.H5Data
import dorrelio.medical.base.ui.activity.ask.IMActivity
import dorrelio.medical.client.Backend
import dorrelio.medical.client.R
import dorrelio.medical.client.ui.activity.DMWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Push tap -> conversation screen, the service message's codec and its row (the panel's buttons: LauncherActivityTest). */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
    }

    private fun tap(targetId: String, name: String, sourceType: String? = null) {
        app.sendBroadcast(Intent("io.rong.push.intent.MESSAGE_CLICKED").putExtra("targetId", targetId)
                .putExtra("targetUserName", name).putExtra("sourceType", sourceType))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pushTapOpensTheConversationTitledBySender() {
        tap("y3", "李护士", "FROM_ADMIN")
        // A tap whose sourceType is FROM_ADMIN starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)

        tap("y3", "李护士")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IMActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // The target id travels as a query parameter of the intent's data URI. The sender's name
        // travels both as the title extra and in SPUtils under IM_TITLE.
        assertEquals(listOf("y3", "李护士", "李护士"), listOf(intent.data!!.getQueryParameter("targetId"), intent.getStringExtra("title"), SPUtils.getInstance().getString("IM_TITLE")))
        val im = Robolectric.buildActivity(IMActivity::class.java, intent).setup().get()
        assertEquals("李护士", im.findViewById<Toolbar>(R.id.dmToolbar).title)
    }

    @Test
    fun serviceMessageCodecAndRow() {
        val bean = ServiceBean(1, "产后上门护理（7天）", "/img/service-1.png", 7, "699.00", "3", "护士上门", "")
        // JSON round trip
        assertEquals(bean, ServiceMediaMessage(ServiceMediaMessage.obtain(bean).encode()).serviceBean)
        // extra "id-name-price-thumb-doctorId" overrides the fields it holds, on decode and from a parcel
        val withExtra = bean.copy(extra = "2-新生儿上门访视-199.00")
        // The extra splits on "-" into three parts, so id 2, the name and the price replace the
        // bean's values while thumb and doctorId keep theirs.
        val overridden = bean.copy(id = 2, name = "新生儿上门访视", price = "199.00", extra = withExtra.extra)
        assertEquals(overridden, ServiceMediaMessage(ServiceMediaMessage.obtain(withExtra).encode()).serviceBean)
        fun viaParcel(b: ServiceBean): ServiceBean {
            val parcel = Parcel.obtain()
            ServiceMediaMessage.obtain(b).writeToParcel(parcel, 0)
            // Rewinds the parcel so that reading starts where writing began.
            parcel.setDataPosition(0)
            return ServiceMediaMessage.CREATOR.createFromParcel(parcel).serviceBean
        }
        assertEquals(overridden, viaParcel(withExtra))
        // a value holding "-" (a link) gives more parts than fields: only the id is taken; a non-number leaves all as read
        val linked = bean.copy(extra = "2-新生儿上门访视-199.00-http://x/a-b.png-3")
        assertEquals(linked.copy(id = 2), viaParcel(linked))
        // With no "-" the single part is not a number, and every field stays as read.
        assertEquals(bean.copy(extra = "套餐"), viaParcel(bean.copy(extra = "套餐")))

        // the row shows name, price and period, and opens the service page
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provider = ServiceMessageItemProvider()
        val row = provider.newView(host, FrameLayout(host))
        val message = ServiceMediaMessage.obtain(bean)
        provider.bindView(row, 0, message, null)
        assertEquals(listOf("产后上门护理（7天）", "699.00", "周期7天"),
                listOf(R.id.tvTitle, R.id.tvPrice, R.id.tvWeek).map { row.findViewById<TextView>(it).text.toString() })
        provider.onItemClick(row, 0, message, null)
        val page = shadowOf(host).nextStartedActivity
        assertEquals(DMWebActivity::class.java.name, page.component!!.className)
        // The web address is the service page plus type, the bean's id 1 and its doctor value "3".
        assertEquals(H5Data.DEPARTMENT_SERVICES + "&type=1&id=1&doctor=3", page.getStringExtra("web_key"))
    }
}
