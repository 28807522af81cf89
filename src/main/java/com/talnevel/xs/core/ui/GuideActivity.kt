/*
 * Shows a three-page swipe guide and then leaves for the login screen. initView inflates the pages
 * into mList, which the inner adapter serves by position. The page listener swaps the indicator
 * image, and every page's button leads to nextAction.
 */
package com.talnevel.xs.core.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.inflate
import com.talnevel.xs.core.utils.ext.show
import com.zd.wfm.R

import kotlinx.android.synthetic.main.activity_guide.*
import org.jetbrains.anko.startActivity

import java.util.ArrayList

/**
 * @Decs: 引导页
 */
class GuideActivity : UenBaseActivity() {

    /**
     * Holds the pages in order, so a ViewPager position is the index into this list.
     */
    private val mList: ArrayList<View> = ArrayList()

    private var lastValue = -1

    override fun bindLayout(): Int = R.layout.activity_guide

    var mDx = 0f
    var mDy = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate, so the flag is already set when the base class's
        // onCreate runs.
        isFullScreen = true
        super.onCreate(savedInstanceState)
    }

    private fun nextAction() {
        // The flag is saved as false before navigating, then finish drops the guide from the back
        // stack so Back cannot return to it.
        SpHelper.saveValue("guide_splash_once", false)
        startActivity<LoginActivity>()
        finish()
    }


    override fun initView() {
        hideTitle()

        // Each page is inflated once here and reused by the adapter rather than rebuilt on every
        // scroll.
        val viewpager_1: View = inflate(this, R.layout.guide_view_1)
        val viewpager_2: View = inflate(this, R.layout.guide_view_2)
        val viewpager_3: View = inflate(this, R.layout.guide_view_3)
        mList.add(viewpager_1)
        mList.add(viewpager_2)
        mList.add(viewpager_3)

        //ViewPager
        vPager?.adapter = GuideAdapter() //设置适配器

        //ViewPager滑动监听事件
        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            //position: 当前页面，及你点击滑动的页面
            //positionOffset: 当前页面偏移的百分比
            //positionOffsetPixels: 当前页面偏移的像素位置
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                lastValue = position
                iv_indicator.show()
                // Positions 0 and 1 show indicator images 1 and 2. Position 2, the last page,
                // hides the indicator. For example, swiping from 1 to 2 runs show and then hide.
                when (position) {
                    0 -> {
                        iv_indicator.setImageResource(R.drawable.guide_indicator_1)
                    }
                    1 -> {
                        iv_indicator.setImageResource(R.drawable.guide_indicator_2)
                    }
                    2 -> {
                        iv_indicator.hide()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Both skip buttons and the last page's button end the guide the same way.
        viewpager_1.findViewById<ImageView>(R.id.skip_guide_1).click {
            nextAction()
        }
        viewpager_2.findViewById<ImageView>(R.id.skip_guide_2).click {
            nextAction()
        }
        viewpager_3.findViewById<ImageView>(R.id.iv_experience_immediately).click {
            nextAction()
        }

    }

    /**
     * ViewPager适配器
     */
    inner class GuideAdapter : androidx.viewpager.widget.PagerAdapter() {

        override fun getCount(): Int {
            return mList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // This identity check holds because instantiateItem returns the page view itself as
            // the key object.
            return view === `object`
        }

        /**
         * The page is looked up by position in mList, so the list must not change while attached.
         */
        override fun destroyItem(container: View, position: Int, `object`: Any) {
            (container as ViewPager).removeView(mList[position])
        }

        /**
         * The page is attached to the container and returned as its own key for isViewFromObject.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(mList[position])
            return mList[position]
        }
    }



}
