/*
 * Resets a password using a merchant order number, after checks on the form. On submit, the order
 * number must be non-empty, the password must be 6 to 16 characters of ASCII letters and digits,
 * and the confirmation must match. Only then is a non-cancelable progress dialog shown and the
 * request sent. Both the success and error callbacks dismiss that dialog on the UI thread. Success
 * also closes the screen, while an error shows the server message and keeps the form. A help icon
 * in the title bar opens PasswordHelpActivity.
 */
package com.cynemex.ai46_1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityResetPassWordBinding;
import com.cynemex.ai46_1.net.HttpManager;
import com.cynemex.ai46_1.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai46_1.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import circledialog.CircleDialogs;

public class ResetPassWordActivity extends BaseActivity<ActivityResetPassWordBinding> {

    /**
     * Holds the dialog from the latest submit, which both callbacks dismiss; it stays null until a
     * submit passes validation.
     */
    public BaseCircleDialog circleDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_pass_word;
    }

    @Override
    public void init() {

        getCustomTitle("重置密码");

        View include = findViewById(R.id.included);
        ImageView imgClickRight = include.findViewById(R.id.imgClickRight);
        imgClickRight.setVisibility(View.VISIBLE);
        imgClickRight.setImageResource(R.mipmap.imghelps);
        // The included title bar's right icon is made visible and repurposed as a help button.
        imgClickRight.setOnClickListener(view -> {
            startActivity(new Intent(ResetPassWordActivity.this,PasswordHelpActivity.class));
        });
        clicks();
    }

    private void clicks() {
        TextView tvCommitNet = findViewById(R.id.tvCommitNet);
        tvCommitNet.setText("提交");
        tvCommitNet.setOnClickListener(v -> {
            // The checks run in order and stop at the first failure, so the user only sees one
            // message at a time.
            if (TextUtils.isEmpty(viewBinding.etOrderNumber.getText().toString())){
                ToastUtils.showToast(ResetPassWordActivity.this,"请输入商户单号");
                return;
            }else if (viewBinding.etPassword.getText().toString().length()<6 || viewBinding.etPassword.getText().toString().length()>16){
                ToastUtils.showToast(ResetPassWordActivity.this,"请输入6-16位的密码");
                return;
            }
            // Any character other than an ASCII letter or digit is rejected.
            if (hasSpecialCharacter(viewBinding.etPassword.getText().toString())){
                ToastUtils.showToast(ResetPassWordActivity.this,"密码只能输入字母和数字");
                return;
            }
            if (!viewBinding.etPassword.getText().toString().equals(viewBinding.etConfirmPassword.getText().toString())){
                ToastUtils.showToast(ResetPassWordActivity.this,"两次密码输入不一致");
                return;
            }
            // The dialog cannot be dismissed by touch or back, so it stays up until one of the two
            // callbacks dismisses it.
            circleDialog = new CircleDialogs.CircleDialogBuilder()
                    .setWidth(0.5f).setCanceledOnTouchOutside(false).setCancelable(false).setProgressText("正在重置...").setProgressStyle(1).show(getSupportFragmentManager());
            HttpManager.findUserPasswordByOrder(viewBinding.etOrderNumber.getText().toString(),viewBinding.etPassword.getText().toString(), new HttpManager.IFindUserPasswordByOrderVO() {
                @Override
                public void callback(FindUserPasswordByOrderVO vo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleDialog.dismiss();
                            ToastUtils.showToast(ResetPassWordActivity.this,"重置成功");
                            // After success, the activity finishes, returning to the previous
                            // screen.
                            finish();
                        }
                    });
                }

                @Override
                public void error(String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleDialog.dismiss();
                            ToastUtils.showToast(ResetPassWordActivity.this,errorMsg);
                        }
                    });

                }
            });
        });

        //广告加载
        adControl.showAd(viewBinding.adContainer,this);
    }
    private boolean hasSpecialCharacter(String string)
    {
        // find() returns true on the first character, anywhere in the string, that is not an ASCII
        // letter or digit.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
        Matcher matcher = pattern.matcher(string);
        return  matcher.find();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
