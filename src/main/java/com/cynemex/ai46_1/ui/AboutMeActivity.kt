/*
 * Shows the app's name and its installed version name from the package manager; the title bar's
 * back controls close the screen.
 */
package com.cynemex.ai46_1.ui

import android.os.Bundle
import com.cynemex.ai46_1.databinding.ActivityAboutMeBinding
import com.xw.wsppt.R
import config.AppConfig

class AboutMeActivity : BaseActivity<ActivityAboutMeBinding>() {
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_about_me

    override fun init() {
        getCustomTitle("关于我们")
        viewBinding.tvAppName.text = AppConfig.getAppName(this)
        viewBinding.tvVersion.text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
