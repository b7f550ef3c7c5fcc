/*
 * Hosts HistoryRecordFragment inside the "content" container of the drawing-result layout and
 * shows an ad below it; the fragment does all of the history work.
 */
package com.cynemex.ai46_1.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityAiDrawingResultBinding;

public class HistoryActivity extends BaseActivity<ActivityAiDrawingResultBinding> {


    public static void startIntent(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_ai_drawing_result;
    }

    @Override
    public void init() {
        // commitAllowingStateLoss does not throw if the activity state has already been saved;
        // replace puts a new fragment in place of any existing one each time init runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new HistoryRecordFragment())
                .commitAllowingStateLoss();

        adControl.showAd(viewBinding.adLinearLayout, this);
    }
}
