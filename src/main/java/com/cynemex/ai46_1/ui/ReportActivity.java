/*
 * Shows a report form with a 200-character content limit and live counter, and submits it as
 * feedback once the contact and content fields are filled and a user is logged in. Submission
 * checks the contact, then the trimmed content, then the cached user name. Without a user name, it
 * opens either the one-key login flow or LoginActivity instead of sending. The feedback callback
 * treats an empty message as success and closes the screen; any other message is shown as a toast.
 */
package com.cynemex.ai46_1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityReportBinding;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.HttpManager;
import com.cynemex.ai46_1.net.common.dto.FeedbackDto;
import com.cynemex.ai46_1.util.AppUtils;

import login.LoginManager;

public class ReportActivity extends BaseActivity<ActivityReportBinding> {
    private static final int MAX_NUM = 200;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    public void init() {
        getCustomTitle("举报投诉");
        // The watcher enforces MAX_NUM and updates the counter as the user types.
        viewBinding.etContent.addTextChangedListener(watcher);
        clicks();
        adControl.showAd(viewBinding.adContainer,this);
    }

    private void clicks() {
        TextView tvCommitNet = findViewById(R.id.tvCommitNet);
        tvCommitNet.setText("提交");
        tvCommitNet.setOnClickListener(v -> {
            // Contact is only checked for emptiness, while content is trimmed first, so content of
            // only spaces is rejected.
            if (TextUtils.isEmpty(viewBinding.etContact.getText().toString())) {
                Toast.makeText(ReportActivity.this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(viewBinding.etContent.getText().toString().trim())){
                    Toast.makeText(ReportActivity.this, "请输入举报内容", Toast.LENGTH_SHORT).show();
                }else{
                    if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())){
                        Toast.makeText(ReportActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                        if (AppUtils.isOneKeyLoginEnabled())
                        {
                            // The login helper is created on the first need and reused on later
                            // taps.
                            if (oneKeyLoginUtils ==null){
                                oneKeyLoginUtils = new LoginManager();
                            }
                            oneKeyLoginUtils.startLoginForActivity(this);
                        }else{
                            startActivity(new Intent(ReportActivity.this, LoginActivity.class));
                        }
                    }else{
                        HttpManager.sendFeedback(new HttpManager.ISendCode() {
                            @Override
                            public void callback(String msg) {
                                // The toast and finish are posted to the UI thread through
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // An empty message means the report was accepted, and
                                            // the activity closes; any other text is the server's
                                            // message and the form stays open for another try.
                                            if (TextUtils.isEmpty(msg)){
                                                Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }else{
                                                Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        },new FeedbackDto("ai5举报投诉",viewBinding.etContent.getText().toString().trim(),viewBinding.etContact.getText().toString()));
                    }

                }
            }
        });
    }

    public TextWatcher watcher = new TextWatcher() {


        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            // Pasting 250 characters deletes positions 200 to 250, leaving 200 and showing
            // "200/200". The delete fires the watcher again, but at 200 characters nothing more is
            // removed, so the re-entry ends there.
            if (s.length() > MAX_NUM) {
                s.delete(MAX_NUM, s.length());
            }
            viewBinding.tvCount.setText(s.length() + "/" + MAX_NUM);
        }
    };

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
