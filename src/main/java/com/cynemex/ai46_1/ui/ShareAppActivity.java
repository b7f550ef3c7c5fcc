/*
 * Shows a 280 dp QR code for the app download link with rounded corners, and shares the app when
 * the button is tapped. The QR code uses the configured "app_download_url", or the app's default
 * URL when none is configured. share checks the same key again and chooses between sharing the app
 * itself and sharing the download link.
 */
package com.cynemex.ai46_1.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityShareAppBinding;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.util.FileOpenUtils;
import com.cynemex.ai46_1.util.QrCodeUtils;
import com.cynemex.ai46_1.util.RoundCornerTransform;

import config.AppConfig;
import util.DensityUtils;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public void init() {
        getCustomTitle("分享应用");

        // Both sides are converted from 280 dp to pixels, so the code keeps the same physical size
        // on any screen density.
        Glide.with(ShareAppActivity.this).load(
                QrCodeUtils.createQrCode(CacheUtils.getLoginData().getConfig("app_download_url", AppConfig.getDefaultDownloadUrl(this)), DensityUtils.dp2px(280.0F), DensityUtils.dp2px(280.0F), null))
                .transform(new RoundCornerTransform(this,12))
                .into(viewBinding.ivQrCode);
        viewBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        //广告加载
        adControl.showAd(viewBinding.adContainer,this);
    }

    private void share() {
        String config = CacheUtils.getLoginData().getConfig("app_download_url", "");
        // With no configured URL, the app itself is shared; otherwise the download link is shared,
        // even though the QR code above falls back to a default URL.
        if (TextUtils.isEmpty(config)) {
            FileOpenUtils.shareApp(ShareAppActivity.this);
        } else {
            FileOpenUtils.shareDownloadLink(ShareAppActivity.this);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
