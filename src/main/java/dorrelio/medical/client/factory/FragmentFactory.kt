/*
 * Hands out one fragment per tab position 0 to 3 from a process-wide SparseArray cache. Each
 * fragment is created on its first request, and later calls get that same instance back. Any other
 * position creates nothing and ends in a NullPointerException. clear() empties the cache, so the
 * next request for each position builds a new fragment.
 */
package dorrelio.medical.client.factory

import android.util.Log
import android.util.SparseArray

import dorrelio.medical.base.ui.fragment.BaseFragment
import dorrelio.medical.client.ui.fragment.AskFragment
import dorrelio.medical.client.ui.fragment.HomeFragment
import dorrelio.medical.client.ui.fragment.MineFragment
import dorrelio.medical.client.ui.fragment.ShopFragment

/**
 *  描述 ：Fragment创建工厂
 */
object FragmentFactory {
    //内存缓存创建的fragment对象
    private val mFragments = SparseArray<BaseFragment>()

    fun createFragment(position: Int): BaseFragment {

        Log.d("hhh", "mFragments个数:" + mFragments.size())


        //根据位置得到对象的Fragment
        var baseFragment: BaseFragment? = null
        try {
            // SparseArray.get returns null for a key it does not hold, which is what sends a first
            // request into the creation branch below.
            baseFragment = mFragments.get(position)
        } catch (e: Exception) {
        }

        //判断集合中取出来的Fragment是否为null
        if (baseFragment == null) {
            //如果为空就要创建新的Fragment对象
            when (position) {
                0 -> baseFragment = HomeFragment()
                1 -> baseFragment = AskFragment()
                2 -> baseFragment = ShopFragment()
                3 -> baseFragment = MineFragment()
            }

            //把创建的对象放在Map集合中
            mFragments.put(position, baseFragment)
        }

        // Reached for any position outside 0 to 3, because no branch above assigned a fragment.
        if (baseFragment == null) {
            throw NullPointerException()
        }

        return baseFragment
    }

    fun clear() {
        // Earlier instances are dropped from the cache, so each position gets a newly built
        // fragment on its next createFragment call.
        mFragments.clear()
    }
}
