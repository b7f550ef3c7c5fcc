/*
 * Lets the user submit either an opinion-feedback or a complaint-report text together with a
 * contact value. init reads the "type" extra, sets the screen title, attaches the 200-character
 * watcher and calls clicks(), which wires the submit button and then calls tab(type) to copy the
 * type into mTag and set the labels. On submit, the remark, the contact and a cached login are
 * each checked in turn; only when mTag is 1 is a FeedbackDto sent through HttpManager, and the
 * activity closes once the reply is empty.
 */
package com.cynemex.ai46_1.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityFeedBackBinding;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.HttpManager;
import com.cynemex.ai46_1.net.common.dto.FeedbackDto;
import com.cynemex.ai46_1.util.AppUtils;
import com.cynemex.ai46_1.util.ToastUtils;
import login.LoginManager;

public class FeekCommitActivity extends BaseActivity<ActivityFeedBackBinding> {

    /**
     * 最大条数
     */
    public static final int MAX_NUM = 200;

    private int mTag;
    /**
     * Filled from the intent in init and copied into mTag by tab(); 1 gives the feedback wording,
     * any other value gives the complaint wording.
     */
    private int type = 1; // 1: 意见反馈 2: 举报投诉

    /**
     * Truncates the remark to MAX_NUM characters and refreshes the counter; the delete inside
     * afterTextChanged fires the watcher again, and that second pass finds the length within range
     * and only redraws the counter.
     */
    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 文字最多200个字到实现

            if (s.length() > MAX_NUM) {
                s.delete(MAX_NUM, s.length());
            }
            String countStr = s.length() + "/" + MAX_NUM;
            SpannableString spannableString = new SpannableString(countStr);

            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#A7ADB8"));
            // The grey span covers only the digits of the current count: for 57 characters the
            // text is "57/200" and the span is 0..2.
            spannableString.setSpan(span, 0, ("" + s.length()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewBinding.countText.setText(spannableString);
        }
    };


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }


    private void clicks() {
        viewBinding.commitLayout.setOnClickListener(view -> {

            // Only the remark is trimmed before the empty check; the contact value below is
            // checked exactly as typed.
            String remark = viewBinding.remarkEditText.getEditableText().toString().trim();

            if (TextUtils.isEmpty(remark)) {
                ToastUtils.showToast(FeekCommitActivity.this, "请输入内容");
                return;
            }
            String name = viewBinding.nameEditText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(FeekCommitActivity.this, "请输入您的联系方式");
                return;
            }

            // A blank cached user name counts as not logged in; the user is sent to one-key login,
            // with LoginManager created lazily, or to LoginActivity, and nothing is submitted, so
            // the button must be tapped again after login.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                ToastUtils.showToast(FeekCommitActivity.this, "请登录");
                if (AppUtils.isOneKeyLoginEnabled()) {
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = new LoginManager();
                    }
                    oneKeyLoginUtils.startLoginForActivity(FeekCommitActivity.this);
                } else {
                    startActivity(new Intent(FeekCommitActivity.this, LoginActivity.class));
                }
                return;
            }

            // mTag is set by tab(), which clicks() calls after this listener is attached, so it is
            // already set by the time any tap arrives.
            if (mTag == 1) {

                HttpManager.sendFeedback(new HttpManager.ISendCode() {
                    @Override
                    public void callback(String str) {
                        // The result is posted to the UI thread because the toast and finish()
                        // touch the activity's views.
                        FeekCommitActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An empty reply string counts as success and closes the
                                    // screen; a non-empty one is shown as the message and the
                                    // screen stays open.
                                    if (TextUtils.isEmpty(str)) {
                                        ToastUtils.showToast(FeekCommitActivity.this, "举报成功");
                                        finish();
                                    } else {
                                        ToastUtils.showToast(FeekCommitActivity.this, str);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, new FeedbackDto("举报投诉", viewBinding.remarkEditText.getText().toString().trim(), viewBinding.nameEditText.getText().toString()));

            } else {
                // Any other type only shows the success toast and closes, without a network call.
                ToastUtils.showToast(FeekCommitActivity.this, "提交成功");
                finish();
            }
        });


        tab(type);
    }


    /**
     * The index is passed as the "type" extra that init reads; 1 opens feedback, other values open
     * the complaint form.
     */
    public static void startIntent(Context context, int index) {
        Intent intent = new Intent(context, FeekCommitActivity.class);
        intent.putExtra("type", index);
        context.startActivity(intent);
    }

    private void tab(int index) {
        mTag = index;
        viewBinding.titleText.setText(index == 1 ? "反馈内容" : "举报内容：");
        viewBinding.remarkEditText.setHint(index == 1 ? "请输入你要反馈的内容" : "请输入你要举报的内容");
    }


    @Override
    public void init() {
        if (getIntent() != null) {
            // Falls back to 1, feedback, when the extra is absent.
            type = getIntent().getIntExtra("type", 1);

        }
        getCustomTitle(type == 1 ? "意见反馈：" : "举报投诉");


        viewBinding.remarkEditText.addTextChangedListener(watcher);
        clicks();

        adControl.showAd(viewBinding.adLinearLayout, this);


        // Clearing the text also runs the watcher, which resets the counter to "0/200".
        viewBinding.clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewBinding.remarkEditText.setText("");
            }
        });
    }
}
