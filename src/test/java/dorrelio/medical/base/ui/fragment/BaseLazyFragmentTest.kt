package dorrelio.medical.base.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import dorrelio.medical.base.R
import dorrelio.medical.client.Backend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * BaseLazyFragment's rule: a page counts as loaded once it is both visible and has its view. The class offers no
 * hook, so its private flag is read.
 */
@RunWith(RobolectricTestRunner::class)
class BaseLazyFragmentTest {

    class Page : BaseLazyFragment() {
        override fun getLayoutId() = R.layout.view_empty
        override fun initView(v: View) {}
        override fun initData() {}
        override fun widgetClick(v: View) {}
    }

    @Before
    fun setUp() {
        Backend.start()
    }

    /**
     * The field is read by name through reflection, so renaming isLazyLoad breaks this test at run
     * time, not at compile time.
     */
    private fun loaded(page: Page) = BaseLazyFragment::class.java.getDeclaredField("isLazyLoad").run { isAccessible = true; getBoolean(page) }

    @Test
    fun loadsOnceVisibleWithAView() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shown = Page()
        // The hint is set before the page is added, so it has no view yet.
        val hidden = Page().apply { setUserVisibleHint(false) }
        // shown before its view exists: it waits for the view
        val early = Page().apply { setUserVisibleHint(true) }
        assertEquals(false, loaded(early))
        // commitNow creates the three views synchronously, so the flags can be read right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, shown).add(android.R.id.content, hidden)
                .add(android.R.id.content, early).commitNow()
        // no hint counts as visible; a hidden page waits until it is shown
        assertEquals(listOf(true, false, true), listOf(shown, hidden, early).map { loaded(it) })
        // Once the view exists, showing the page loads it at once.
        hidden.setUserVisibleHint(true)
        assertEquals(true, loaded(hidden))
    }
}
