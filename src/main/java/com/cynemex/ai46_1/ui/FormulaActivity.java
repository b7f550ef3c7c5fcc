/*
 * Shows the algorithm filing notice: it sets the title, fills baText from the "REMARKNUM" config
 * value, makes two separate layouts open the same filing site in WebActivity and shows an ad in
 * the banner container.
 */
package com.cynemex.ai46_1.ui;

import android.os.Bundle;
import android.view.View;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityFormulaBinding;
import config.AppConfig;

public class FormulaActivity extends BaseActivity<ActivityFormulaBinding> {


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_formula;
    }

    @Override
    public void init() {
        getCustomTitle("算法备案公示");

        // The displayed number comes from app config, not from this layout.
        viewBinding.baText.setText(AppConfig.getConfig(this, "REMARKNUM"));

        viewBinding.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startIntent(FormulaActivity.this, "app备案", "https://beian.miit.gov.cn");

            }
        });

        // This second layout opens the same title and address as the first.
        viewBinding.clickLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.startIntent(FormulaActivity.this, "app备案", "https://beian.miit.gov.cn");

            }
        });


        adControl.showAd(viewBinding.adLinearLayout, this);
    }
}
