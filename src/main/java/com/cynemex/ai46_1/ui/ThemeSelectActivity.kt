/*
 * Theme picker: a two-column grid of themes fetched through StyleNetUtils, where tapping a theme
 * stores it in MyApplication.selectedTheme. The title button has two jobs. After a failed load it
 * shows the refresh text and retries; after a successful load it shows confirm and closes the
 * screen. sFlagTheme blocks overlapping requests, and mFlagTagOndestory keeps late callbacks off
 * the views after destruction.
 */
package com.cynemex.ai46_1.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.xw.wsppt.R
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.databinding.ActivityThemeSelectBinding
import com.cynemex.ai46_1.net.common.dto.ThemeDto
import com.cynemex.ai46_1.ui.adapter.DataListResetAdapter
import com.cynemex.ai46_1.util.ClickUtils
import com.cynemex.ai46_1.util.KeyboardUtils
import com.cynemex.ai46_1.util.StyleNetUtils

class ThemeSelectActivity : BaseActivity<ActivityThemeSelectBinding>() {
    private var dataListAdapter: DataListResetAdapter? = null

    private var styleNetUtils: StyleNetUtils? = null

    var textView: TextView? = null

    public override fun init() {
        // The listener tells retry from close by comparing the button text with the failure text
        // set in requestThemes, so both strings must stay the same.
        textView = getCustomTitle2("重选模版") {
            when {
                ClickUtils.canClick() -> {
                    if (textView!!.text.equals("获取模板失败，点击刷新")) {
                        netTheme()
                    } else {
                        finish()
                    }
                }
            }
        }

        dataListAdapter =
            DataListResetAdapter(
                { position: Int, num: Int, themeDto: ThemeDto? ->
                    dataListAdapter!!.updateSelection(position, num)
                    MyApplication.getInstance().selectedTheme = themeDto
                    KeyboardUtils.hideKeyboard(this@ThemeSelectActivity)
                }
            )
        dataListAdapter!!.setHasStableIds(true)

        (viewBinding.recyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false) // 去动画
        viewBinding.recyclerView.setItemAnimator(null)
        viewBinding.recyclerView.setAdapter(dataListAdapter)
        viewBinding.recyclerView.setLayoutManager(
            GridLayoutManager(
                this@ThemeSelectActivity,
                2
            )
        )

        adControl.showAd(viewBinding.bannerContainer, this)
        netTheme()
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_theme_select
    }

    /**
     * True while a theme request is running; it is cleared only in the result callback.
     */
    var sFlagTheme: Boolean = false
    /**
     * Set in onDestroy and checked by both callbacks, so a late result never touches the views.
     */
    private var mFlagTagOndestory = false

    override fun onDestroy() {
        super.onDestroy()
        mFlagTagOndestory = true
    }

    private fun netTheme() {
        // Ignores taps on the refresh text while a request is still running.
        if (sFlagTheme) {
            return
        }
        // StyleNetUtils is created once. Its own callback calls requestThemes directly, skipping the
        // in-flight guard.
        if (styleNetUtils == null) {
            styleNetUtils = StyleNetUtils(
                viewBinding.recyclerView1,
                viewBinding.recyclerView2,
                viewBinding.recyclerView3,
                supportFragmentManager,
                object : StyleNetUtils.IStyleNetUtilsCallBack {
                    public override fun callback() {
                        if (mFlagTagOndestory) {
                            return
                        }
                        requestThemes()
                    }
                }
            )
        }
        requestThemes()
    }

    private fun requestThemes() {
        // Shows the loading view (relative) and hides the list, the failure view and the title
        // button until the result arrives.
        sFlagTheme = true
        viewBinding.relative.setVisibility(View.VISIBLE)
        viewBinding.recyclerView.setVisibility(View.GONE)
        viewBinding.rrlFail.setVisibility(View.GONE)
        textView!!.setVisibility(View.GONE)
        styleNetUtils!!.net(object : StyleNetUtils.ISTYLEUTILS {
            public override fun callBack(themeDtos: List<ThemeDto>?) {
                // The result is posted to the UI thread because the callback may arrive off it;
                // the destroy check comes first.
                runOnUiThread(Runnable {
                    try {
                        if (mFlagTagOndestory) {
                            return@Runnable
                        }
                        // Clearing the flag lets the refresh button start a new request.
                        sFlagTheme = false
                        // A null and an empty list are treated the same way: the failure view
                        // appears and the button shows the refresh text.
                        if (themeDtos == null || themeDtos.isEmpty()) {
                            viewBinding.relative.setVisibility(View.GONE)
                            viewBinding.recyclerView.setVisibility(View.GONE)
                            viewBinding.rrlFail.setVisibility(View.VISIBLE)
                            textView!!.setText("获取模板失败，点击刷新")
                            textView!!.setVisibility(View.VISIBLE)
                        } else {
                            // With data, the list replaces the loading view and the button
                            // switches to confirm, which closes the screen.
                            dataListAdapter!!.setData(themeDtos, 0)

                            viewBinding.relative.setVisibility(View.GONE)
                            viewBinding.recyclerView.setVisibility(View.VISIBLE)
                            viewBinding.rrlFail.setVisibility(View.GONE)
                            textView!!.setText("确认")
                            textView!!.setVisibility(View.VISIBLE)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        })
    }
}
