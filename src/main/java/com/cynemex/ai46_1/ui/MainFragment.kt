/*
 * Builds a two-page ViewPager2 holding a HistoryFragment and a HistoryRecordFragment, with swiping
 * off and a header of two tab layouts that call selectTab. An OnPageChangeCallback copies each
 * selected page into currentPage, and onResume uses it to refresh only the visible page. onResume
 * relies on the fragment fields that initData fills.
 */
package com.cynemex.ai46_1.ui

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.xw.wsppt.R
import com.cynemex.ai46_1.databinding.FragmentMainBinding
import com.cynemex.ai46_1.entity.RefreshHistoryEventBus

/**
 * Two-page history screen with its own tab header. currentPage remembers the visible page for onResume.
 */
class MainFragment : BaseFragment<FragmentMainBinding>() {

    /**
     * Kept as fields so onResume can call the visible page's refresh method directly.
     */
    var historyFragment: HistoryFragment? = null
    var recordFragment: HistoryRecordFragment? = null
    private val mFragments: MutableList<Fragment> = ArrayList<Fragment>()
    var currentPage = 0

    /**
     * index 0 or 1. The selected tab is 20sp, full opacity, with its indicator visible. The other is
     * 16sp with alpha 0x66 (102/255, about 40%).
     */
    private fun selectTab(index: Int) {
        viewBinding.tvTab1.setTextColor(if (index == 0) Color.parseColor("#031F2D") else Color.parseColor("#66031F2D"))
        viewBinding.tvTab2.setTextColor(if (index == 1) Color.parseColor("#031F2D") else Color.parseColor("#66031F2D"))
        viewBinding.viewIndicator1.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        viewBinding.viewIndicator2.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        viewBinding.tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (index == 0) 20 else 16).toFloat())
        viewBinding.tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (index == 1) 20 else 16).toFloat())
        // When the index differs from the current item, this fires onPageSelected, which stores it
        // in currentPage.
        viewBinding.viewPager.setCurrentItem(index, false)
    }

    companion object {
        @JvmStatic
        fun newFragments(): MainFragment {
            return MainFragment()
        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_main;
    }

    override fun initData() {
        super.initData()
        historyFragment = HistoryFragment.newFragments();
        mFragments.add(historyFragment!!)
        recordFragment = HistoryRecordFragment();
        mFragments.add(recordFragment!!)
        // The adapter is built on the host activity, so FragmentStateAdapter uses the activity's
        // fragment manager and lifecycle rather than this fragment's child manager.
        val myPagerAdapter = MainActivity.MyPagerAdapter(requireActivity())
        myPagerAdapter.fragmentList = mFragments
        viewBinding.viewPager.setAdapter(myPagerAdapter)
        // A limit of 2 keeps both pages attached while the other tab is showing.
        viewBinding.viewPager.setOffscreenPageLimit(2)
        viewBinding.viewPager.setUserInputEnabled(false)
        viewBinding.layoutTab1.setOnClickListener {
            selectTab(0)
        }
        viewBinding.layoutTab2.setOnClickListener {
            selectTab(1)
        }
        // Starts on the first tab. The callback below keeps currentPage in step with later changes.
        selectTab(0)
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        try {
            // currentPage 0 refreshes the history list; any other value sends a fresh
            // RefreshHistoryEventBus straight to the record page's handler. Any exception, such as
            // a null field hit by !!, is caught and dropped, so the page just stays unrefreshed.
            if (currentPage == 0) {
                historyFragment!!.refreshList()
            } else {
                recordFragment!!.onRefreshData(RefreshHistoryEventBus())
            }
        } catch (e: Exception) {

        }
    }

}
