/*
 * Drives the carrier one-click login flow through PhoneNumberAuthHelper. setupAuthListener must
 * run first: it builds the token listener, obtains the helper with it and sets the SDK info.
 * startLogin then only preloads the login page. startLoginForActivity instead creates the
 * AuthPageBase page style and runs initAuthHelper, which checks the environment, applies the page
 * configuration and flags, and requests a token. Token callbacks dismiss the loading dialog and
 * close the page; on success they also post the token on EventBus as a TokenDto.
 */
package login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.xw.wsppt.R;
import com.cynemex.ai46_1.MyApplication;
import com.cynemex.ai46_1.net.common.dto.TokenDto;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;
import com.cynemex.ai46_1.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    public static final String TAG = "f";
    /**
     * Assigned in setupAuthListener and again in initAuthHelper; it is null until
     * setupAuthListener runs, and every other method relies on it.
     */
    public PhoneNumberAuthHelper authHelper;
    public TokenResultListener tokenListener;
    /**
     * Passed to AuthPageBase.create and stays 0 unless a caller sets it beforehand.
     */
    public int screenWidth = 0;
    public AuthPageBase uiConfig;

    /**
     * Created lazily by showLoading and reused by later calls.
     */
    public AlertDialog loadingDialog;

    public void accelerateLogin() {

        // Preloads the page with a 5000 timeout; both outcomes are ignored.
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
            }
        });
    }

    /**
     * The loading dialog appears only while the FLAGCONSTANT preference is empty, and the
     * preference is then set to "1". Once that value is stored, later calls just request the
     * token.
     */
    public void requestLoginToken(final int timeout, FragmentActivity activity) {

        authHelper.getLoginToken(MyApplication.getContext(), timeout);

        if (TextUtils.isEmpty((String) SharePreferenceUtils.get("FLAGCONSTANT", ""))) {
            showLoading("加载中", activity);
            SharePreferenceUtils.put("FLAGCONSTANT", "1");

        }

    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void startLogin() {
        setupAuthListener("YOUR_AUTH_SDK_INFO");
        accelerateLogin();
    }

    public void startLoginForActivity(FragmentActivity activity) {
        setupAuthListener("YOUR_AUTH_SDK_INFO");
        // uiConfig is built with the helper obtained in setupAuthListener, before initAuthHelper
        // fetches the helper again.
        uiConfig = AuthPageBase.create(screenWidth, activity, authHelper);
        initAuthHelper(activity);
    }

    public final void initAuthHelper(FragmentActivity activity) {
        authHelper = PhoneNumberAuthHelper.getInstance(MyApplication.getContext(), tokenListener);
        authHelper.checkEnvAvailable();
        // The page configuration and flags are applied before requestLoginToken runs at the end.
        uiConfig.configureAuthPage();
        authHelper.userControlAuthPageCancel();
        authHelper.keepAuthPageLandscapeFullSreen(true);
        authHelper.keepAllPageHideNavigationBar();
        authHelper.expandAuthPageCheckedScope(true);
        requestLoginToken(5000, activity);
    }


    public void setupAuthListener(String sdkInfo) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                dismissLoading();
                Log.e(TAG, "获取token成功：" + ret);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);

                    // Code 600001 is only logged. Code 600000 carries the token, which is posted,
                    // and then the page is closed and the listener is cleared.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功：" + ret + "   " + authHelper + "   ");

                        EventBus.getDefault().post(new TokenDto(tokenRet.getToken()));
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "获取token失败：" + ret);
                dismissLoading();
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Codes 600008, 600011 and 600012 each show their own toast; any other
                    // non-null result shows the SDK message prefixed with "__". Whatever the code,
                    // the page is then closed and the listener cleared.
                    if (tokenRet!=null&&tokenRet.getCode().equals("600008")){
                        ToastUtils.showToast(MyApplication.getContext(), "请开启移动网络后重试");
                    }else if (tokenRet!=null&&tokenRet.getCode().equals("600011")){
                        ToastUtils.showToast(MyApplication.getContext(), "登录失败，请重试");
                    }else if (tokenRet!=null&&tokenRet.getCode().equals("600012")){
                        ToastUtils.showToast(MyApplication.getContext(), "预取号失败，请检查手机时间设置是否正确");
                    }
                    else if (tokenRet!=null){
                        ToastUtils.showToast(MyApplication.getContext(), "__"+tokenRet.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }


        };
        authHelper = PhoneNumberAuthHelper.getInstance(MyApplication.getContext(), tokenListener);
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(sdkInfo);
    }
    public static String getTag() {
        return TAG;
    }
    public void showLoading(String action, Context context) {

        // The dialog is built on the first call with that call's context and kept afterwards, so
        // later calls reuse it even when given another context. The user can cancel it.
        if (loadingDialog == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            View viewDialog = LayoutInflater.from(context).inflate(R.layout.bgdialog_sekkbar, null);

            builder.setView(viewDialog);
            builder.setCancelable(true);
            loadingDialog = builder.create();

        }

        loadingDialog.show();

    }

    /**
     * Static accessor for the manager's current helper, which is null before setupAuthListener.
     */
    public static PhoneNumberAuthHelper getAuthHelper(LoginManager manager) {
        return manager.authHelper;
    }
}
