package dorrelio.medical.client.factory

import dorrelio.medical.client.Backend
import dorrelio.medical.client.ui.fragment.HomeFragment
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** FragmentFactory: one cached fragment per tab until clear() (logout); no tab past the four. Tab order: MainActivityTest. */
@RunWith(RobolectricTestRunner::class)
class FragmentFactoryTest {

    @Before
    fun setUp() {
        Backend.start()
        FragmentFactory.clear()
    }

    @Test
    fun cachesEachTabUntilClearedAndThrowsPastTheLastTab() {
        val home = FragmentFactory.createFragment(0)
        assertTrue(home is HomeFragment)
        assertSame(home, FragmentFactory.createFragment(0))
        FragmentFactory.clear()
        assertNotSame(home, FragmentFactory.createFragment(0))
        assertThrows(NullPointerException::class.java) { FragmentFactory.createFragment(4) }
    }
}
