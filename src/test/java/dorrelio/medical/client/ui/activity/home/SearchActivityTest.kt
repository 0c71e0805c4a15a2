/*
 * Checks SearchActivity's two tabs, services and articles, against the seeded server data. The
 * search helper types a key and fires the IME search action. titles reads the current rows of tab
 * 0 or tab 1. The test checks the tab labels, then two searches whose second replaces the rows. It
 * also checks that a row opens DMWebActivity with the row's id, that a blank key sends nothing,
 * and that destroying the screen takes both tab fragments off the bus.
 */
package dorrelio.medical.client.ui.activity.home

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.client.Backend
import dorrelio.medical.client.assertOffBus
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.ArticleBean
import dorrelio.medical.client.signIn
import dorrelio.medical.client.ui.activity.DMWebActivity
import dorrelio.medical.client.ui.fragment.SearchListFragment
import dorrelio.medical.client.ui.fragment.SearchListFragment2
import dorrelio.medical.client.waitUntil
import kotlinx.android.synthetic.main.activity_search.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** SearchActivity posts the key, both tabs ask the server (services type 1, articles type 3). */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() {
        Backend.start()
        signIn()
    }

    @Test
    fun keywordFillsBothTabsNewSearchReplacesBlankIsRefused() {
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager.fragments
        // Picks the fragments by type, so index 0 is the services tab and index 1 the articles
        // tab, whatever order the manager lists them in.
        val tabs = listOf(fragments.first { it is SearchListFragment }, fragments.first { it is SearchListFragment2 })
        val lists = tabs.map { it.requireView().findViewById<RecyclerView>(R.id.rvHome) }
        // Reads the adapter's data, cast to ArticleBean, so it reflects what the server returned
        // rather than what is drawn.
        fun titles(i: Int) = (lists[i].adapter as BaseQuickAdapter<*, *>).data.map { (it as ArticleBean).title }
        fun search(key: String) {
            activity.etSearch.setText(key)
            // Fires the same editor action the keyboard's search key would.
            activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertEquals(listOf("科室服务", "产后知识"), (0..1).map { activity.tabLayout.tabLayout.getTabAt(it)!!.text })

        search("护理")
        // The waitUntil result is ignored; if the counts are never reached, the assertions below
        // fail instead.
        waitUntil { titles(0).size == 3 && titles(1).size == 4 }
        assertEquals(listOf("产后上门护理（7天）", "伤口护理换药", "催乳护理"), titles(0))
        assertEquals("剖宫产术后伤口护理要点", titles(1)[0])
        // page 1 of a new key replaces the rows, it does not append
        search("黄疸")
        waitUntil { titles(0).size == 2 && titles(1).size == 1 }
        assertEquals(listOf("新生儿上门访视", "新生儿黄疸监测"), titles(0))
        assertEquals(listOf("新生儿黄疸什么时候需要就医"), titles(1))

        // a row opens its H5 page
        lists[0].measure(0, 0); lists[0].layout(0, 0, 480, 800)
        lists[0].findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DMWebActivity::class.java.name, next.component!!.className)
        // Position 1 of the services tab is the row with id 9, so the page key is
        // DEPARTMENT_SERVICES followed by &type=1&id=9.
        assertEquals(CommonData.H5Data.DEPARTMENT_SERVICES + "&type=1&id=9", next.getStringExtra("web_key"))

        // a blank key sends nothing: no server refusal shown, the rows stay
        search("")
        // Waits 1.5 s and expects no toast at all, so not even a server refusal came back.
        assertFalse(waitUntil(1_500) { ShadowToast.shownToastCount() > 0 })
        // The two rows from the previous search remain.
        assertEquals(2, titles(0).size)

        // closed, its tabs are off the bus
        controller.pause().stop().destroy()
        // After destroy, both tab fragments must be unregistered from the bus.
        assertOffBus(tabs)
    }
}
