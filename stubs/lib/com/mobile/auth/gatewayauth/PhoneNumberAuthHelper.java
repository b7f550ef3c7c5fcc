// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth, not served): no auth page; the token
// request answers "600000" with a token "onekey-<n>" through the listener, on the main thread.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private static int count;
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener l) {
        // Reports success at once, on the caller's thread, with a fixed vendor and ignores the
        // timeout, unlike the SDK, which answers later.
        l.onTokenSuccess("stub");
    }

    public void getLoginToken(Context context, int timeout) {
        String ret = "{\"code\":\"600000\",\"msg\":\"ok\",\"token\":\"onekey-" + (++count) + "\"}";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTokenSuccess(ret);
            }
        });
    }

    public boolean checkEnvAvailable() {
        // Always true, where the SDK checks the device's cellular environment.
        return true;
    }

    public void setAuthListener(TokenResultListener l) {
        listener = l;
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    public String getCurrentCarrierName() {
        return "stub";
    }

    public void userControlAuthPageCancel() {}
    public void keepAuthPageLandscapeFullSreen(boolean b) {}
    public void keepAllPageHideNavigationBar() {}
    public void expandAuthPageCheckedScope(boolean b) {}
    public void quitLoginPage() {}
    public void hideLoginLoading() {}
    public void setAuthSDKInfo(String info) {}
    public void setUIClickListener(AuthUIControlClickListener l) {}
    public void removeAuthRegisterXmlConfig() {}
    public void removeAuthRegisterViewConfig() {}
    public void removePrivacyAuthRegisterViewConfig() {}
    public void removePrivacyRegisterXmlConfig() {}
    public void setActivityResultListener(ActivityResultListener l) {}
    public void setAuthUIConfig(AuthUIConfig config) {}
}
