/*
 * Static help page: it sets the "如何使用" title and shows the banner ad, with all content coming from
 * the layout.
 */
package com.cynemex.ai46_1.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityHowToUseBinding;

public class HowToUseActivity extends BaseActivity<ActivityHowToUseBinding> {

    /**
     * No extras are needed.
     */
    public static void startIntent(Context context) {
        Intent intent = new Intent(context, HowToUseActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_how_to_use;
    }

    @Override
    public void init() {
        getCustomTitle("如何使用");

        adControl.showAd(viewBinding.adLinearLayout, this);
    }
}
