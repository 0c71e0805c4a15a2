/*
 * Pages through a fixed list of fragments that a subclass supplies once, in init, while the
 * adapter is being constructed. getItem and getCount then read that list directly, so each
 * position maps to insertion order.
 */
package dorrelio.medical.base.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@SuppressWarnings("Unchecked")
abstract class BaseFragmentPagerAdapter<T : Fragment> :
    FragmentPagerAdapter {
    private val fm: FragmentManager
    private val allFragment: MutableList<T> = ArrayList()
    private var currentFragment: Any? = null

    private constructor(fm: FragmentManager) : super(fm) {
        this.fm = fm
        // This runs inside the superclass constructor, before any subclass property initializers,
        // so a subclass's init must not depend on its own fields.
        initFragments()
    }

    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager)

    private fun initFragments() {
        init(fm, allFragment)
    }

    protected abstract fun init(fm: FragmentManager, list: MutableList<T>)

    override fun getItem(position: Int): T {
        return allFragment[position]
    }

    override fun getCount(): Int {
        return allFragment.size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (currentFragment !== obj) {
            currentFragment = obj
        }
        super.setPrimaryItem(container, position, obj)
    }

}
