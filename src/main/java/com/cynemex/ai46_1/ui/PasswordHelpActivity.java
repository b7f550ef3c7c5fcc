/*
 * Two-tab help screen: the tvWx and tvZfb buttons each call setTab, which records the choice in
 * mTag, highlights the chosen button and shows only its panel. init sets an empty title, wires
 * both buttons, selects the first tab and shows the ad.
 */
package com.cynemex.ai46_1.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityPassWordHelpBinding;

public class PasswordHelpActivity extends BaseActivity<ActivityPassWordHelpBinding> {
        /**
         * Holds the last tab passed to setTab; it is written here and never read in this class.
         */
        public int mTag = 1;



    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pass_word_help;
    }
    /**
     * For i = 1 the first button gets white text, the select1 background and lin1Wx is shown; for
     * i = 2 the second gets them and lin1ZFB is shown; any other value highlights neither button
     * and hides both panels.
     */
    private void setTab(int i) {
        mTag = i;
        viewBinding.tvWx.setTextColor(i == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#7678A1"));
        viewBinding.tvZfb.setTextColor(i == 2 ? Color.parseColor("#ffffff") : Color.parseColor("#7678A1"));

        viewBinding.tvWx.setBackgroundResource(i == 1 ? R.drawable.oval_item_creation_select1 : R.drawable.oval_item_creation_select);
        viewBinding.tvZfb.setBackgroundResource(i == 2 ? R.drawable.oval_item_creation_select1 : R.drawable.oval_item_creation_select);


        viewBinding.lin1Wx.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        viewBinding.lin1ZFB.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void init() {
        // An empty string leaves the custom title bar blank.
        getCustomTitle("");


        viewBinding.tvZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(2);

            }
        });

        viewBinding.tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(1);

            }
        });

        // 默认为 第一个

        setTab(1);

        // Called after setTab(1), so the ad loads once the first panel is already showing.
        adControl.showAd(viewBinding.adLinearLayout, this);
    }
}
