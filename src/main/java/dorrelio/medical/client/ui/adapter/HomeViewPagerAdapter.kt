package dorrelio.medical.client.ui.adapter

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import dorrelio.medical.base.ui.adapter.BaseFragmentPagerAdapter
import dorrelio.medical.base.ui.fragment.BaseFragment
import dorrelio.medical.client.factory.FragmentFactory

class HomeViewPagerAdapter(activity: FragmentActivity) : BaseFragmentPagerAdapter<BaseFragment>(activity){
    override fun init(fm: FragmentManager, list: MutableList<BaseFragment>) {
        // Pages are added in fixed order 0 to 3, so a page's index in this list is the position
        // the pager shows it at.
        list.add(FragmentFactory.createFragment(0))
        list.add(FragmentFactory.createFragment(1))
        list.add(FragmentFactory.createFragment(2))
        list.add(FragmentFactory.createFragment(3))
    }

}
