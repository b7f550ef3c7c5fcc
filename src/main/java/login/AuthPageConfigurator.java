/*
 * Configures the carrier one-click login page of PhoneNumberAuthHelper through the activity and
 * helper kept by AuthPageBase. configureAuthPage first installs a click listener that reacts to
 * SDK control codes. It then clears earlier registered custom XML and view configurations and
 * installs an activity-result listener. Next it picks a screen orientation and refreshes the
 * inherited screen size. Finally it builds an AuthUIConfig covering privacy text, colors,
 * typefaces, animations and the privacy alert, and hands it to the helper.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.xw.wsppt.R;
import com.cynemex.ai46_1.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import util.DensityUtils;

public class AuthPageConfigurator extends AuthPageBase {

  public AuthPageConfigurator(Activity activity, PhoneNumberAuthHelper authHelper) {
    super(activity, authHelper);
  }

  /**
   * LoginManager.initAuthHelper calls this before requestLoginToken, so the listeners and style
   * set here are in place before a token request opens the page.
   */
  @Override
  public void configureAuthPage() {
    // The SDK reports each control interaction as a code string plus optional JSON details; codes
    // not listed in the switch fall through with no action.
    authHelper.setUIClickListener(new AuthUIControlClickListener() {

      @Override
      public void onClick(String code, Context context, String jsonString) {
        // A non-empty string is parsed and an empty or null one leaves jsonObj null. Malformed
        // JSON yields an empty object, so optBoolean returns false and optString returns "".
        JSONObject jsonObj = null;
        try {

          if (!TextUtils.isEmpty(jsonString)) {
            jsonObj = new JSONObject(jsonString);
          } else {
            jsonObj = null;
          }
        } catch (JSONException e) {
          jsonObj = new JSONObject();
        }
        switch (code) {
          // When isChecked is false or absent, the app's own string resource is toasted;
          // setLogBtnToastHidden(true) below hides the SDK's default toast, so this is the only
          // notice.
          case "700002":

            if (!jsonObj.optBoolean("isChecked")) {
              Toast.makeText(activity, R.string.custom_toast, Toast.LENGTH_SHORT).show();
            }
            Log.e("全屏竖屏样式", "      mAuthHelper.getCurrentCarrierName()=" + authHelper.getCurrentCarrierName());

            break;
          case "700003":
            Log.e("全屏竖屏样式", "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
            break;
          case "700004":
            Log.e("全屏竖屏样式", "点击协议，name: " + jsonObj.optString("name")
                    + ", url: " + jsonObj.optString("url"));
            break;

          // Only logged; the switch-account control is hidden by setSwitchAccHidden(true) below.
          case "700001":

            Log.e("全屏竖屏样式", "点击了授权页默认切换其他登录方式");

            break;
          // Codes 700000, 700010 and 700011 all close the page here. Per their log text, 700010
          // and 700011 arrive after userControlAuthPageCancel hands back handling to the app,
          // which LoginManager.initAuthHelper requests, so the page only closes through these
          // calls.
          case "700000":
            Log.e("全屏竖屏样式", "点击了授权页默认返回按钮");
            authHelper.quitLoginPage();
            break;

          case "700010":
            Log.e("全屏竖屏样式", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
            authHelper.quitLoginPage();
            break;
          case "700011":
            Log.e("全屏竖屏样式", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
            authHelper.quitLoginPage();
            break;
        }
      }
    });

    // Clears custom XML layouts and views registered earlier, including the privacy-page ones, so
    // only the configuration built below applies.
    authHelper.removeAuthRegisterXmlConfig();
    authHelper.removeAuthRegisterViewConfig();
    authHelper.removePrivacyAuthRegisterViewConfig();
    authHelper.removePrivacyRegisterXmlConfig();

    // Two separate getDrawable calls give the login button and the privacy alert button their own
    // Drawable objects from the same shape resource.
    Drawable loginBtnBackground = activity.getDrawable(R.drawable.shape_tan_btn_radio12);
    Drawable privacyAlertBtnBackground = activity.getDrawable(R.drawable.shape_tan_btn_radio12);


    authHelper.setActivityResultListener(new ActivityResultListener() {
      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("全屏竖屏样式", "requestcode=" + requestCode + ";resultcode=" + resultCode + ";data=" + data);
        // Only requestCode 1002 together with resultCode 1 closes the login page; every other
        // result is just logged.
        if (requestCode == 1002) {
          if (resultCode == 1) {
            authHelper.quitLoginPage();
          }
        }
      }
    });


    // API 26 gets SCREEN_ORIENTATION_BEHIND and every other level gets sensor-driven portrait. The
    // same value goes to updateScreenSize and to setScreenOrientation in the builder.
    int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    updateScreenSize(screenOrientation);


    // Three quarters of the inherited screenWidth, read after updateScreenSize. For example, 1080
    // px gives 1080 * 3 = 3240, then 3240 / 4f = 810 px, which becomes the privacy alert width.
    int dialogWidth = (int) (screenWidth * 3 / 4f);


    // Agreement names and URLs come from AppUtils. Spacing and sizes in dp go through
    // DensityUtils.dp2px, while text sizes are passed as plain numbers. Animations, shake effects,
    // the logo and the alert button color are named by resource strings. setPrivacyState(false)
    // starts the checkbox unchecked, which is the state that makes code 700002 show the toast.
    AuthUIConfig authBuilder = new AuthUIConfig.Builder()


            .setPrivacyBefore("我已阅读并同意")    //最前面的文字
            .setAppPrivacyOne("《用户使用协议》", AppUtils.getUserAgreementUrl())    //第一个协议名称和url
            .setAppPrivacyTwo("《隐私政策》", AppUtils.getPrivacyPolicyUrl())    //第二个协议名称和url
            .setAppPrivacyColor(ContextCompat.getColor(activity,R.color.black), Color.parseColor("#020551"))    //协议文本颜色和其余文本颜色
            .setPrivacyOneColor(Color.parseColor("#020551"))    //协议一颜色
            .setPrivacyTwoColor(Color.parseColor("#020551"))    //协议二颜色
            .setPrivacyOperatorColor(Color.parseColor("#020551"))    //运营商协议颜色

            .setNumberTextSpace(0.3f)    //号码文字间距

            .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")//运营商协议名称的前后缀

            .setSwitchAccHidden(true)    //隐藏切换其他登录方式按钮
            .setLogBtnToastHidden(true)    //隐藏默认的toast
            .privacyAlertProtocolLineSpaceDp(DensityUtils.dp2px(20f))    //隐私弹窗协议行间距

            //导航栏
            .setNavColor(Color.parseColor("#020551"))    //导航栏背景色
            .setStatusBarColor(Color.parseColor("#020551"))    //状态栏背景色
            .setWebViewStatusBarColor(Color.parseColor("#020551"))    //web页状态栏背景色
            .setWebNavColor(Color.parseColor("#020551"))    //web页导航栏背景色
            .setWebHiddeProgress(true)    //隐藏web页面加载进度条

            //隐私协议弹窗
            .setPrivacyAlertTitleTypeface(Typeface.MONOSPACE)
            .setPrivacyAlertBtnTypeface(Typeface.MONOSPACE)
            .setPrivacyAlertOneColor(Color.parseColor("#020551"))    //自定义隐私弹窗协议1名字颜色
            .setPrivacyAlertTwoColor(Color.parseColor("#020551"))    //自定义隐私弹窗协议2名字颜色
            .setPrivacyAlertThreeColor(Color.parseColor("#020551"))
            .setPrivacyAlertOperatorColor(Color.parseColor("#020551"))    //自定义隐私弹窗运营商协议名字颜色

            .setNavTypeface(Typeface.SANS_SERIF)
            .setSloganTypeface(Typeface.SERIF)
            .setLogBtnTypeface(Typeface.MONOSPACE)
            .setSwitchTypeface(Typeface.MONOSPACE)
            .setProtocolTypeface(Typeface.MONOSPACE)
            .setNumberTypeface(Typeface.MONOSPACE)
            .setPrivacyAlertContentTypeface(Typeface.MONOSPACE)
            .setProtocolNameTypeface(Typeface.SANS_SERIF)
            .protocolNameUseUnderLine(true)
            .privacyAlertProtocolNameUseUnderLine(true)    //隐私弹窗中协议名称使用下划线
            .setPrivacyState(false)    //设置默认勾选的状态
            .setLightColor(false)
            .setBottomNavColor(Color.TRANSPARENT)    //底部导航栏颜色
            .setWebNavTextSizeDp(20)    //web页导航栏文字大小

    //授权页面进入退出动画
    .

    setAuthPageActIn("in_activity","out_activity")
    .

    setAuthPageActOut("in_activity","out_activity")

    //抖动动画及logo图片
    .

    setProtocolShakePath("protocol_shake")
    .

    setCheckBoxShakePath("protocol_shake")
    .

    setLogoImgPath("icon1")

    //授权页屏幕方向
    .

    setScreenOrientation(screenOrientation)

    //登录按钮背景
    .

    setLogBtnBackgroundDrawable(loginBtnBackground)

    //隐私弹窗

    .

    setPrivacyAlertBtnBackgroundImgDrawable(privacyAlertBtnBackground)
    .

    setPrivacyAlertIsNeedShow(false)
    .

    setPrivacyAlertIsNeedAutoLogin(true)          //关闭隐私弹框后继续登录
    .

    setPrivacyAlertBackgroundColor(Color.WHITE)
    .

    setPrivacyAlertMaskAlpha(0.5f)
    .

    setPrivacyAlertAlignment(Gravity.CENTER)
    .

    setPrivacyAlertWidth(dialogWidth)
    .

    setPrivacyAlertTitleBackgroundColor(Color.parseColor("#020551"))
    .

    setPrivacyAlertHeight(DensityUtils.dp2px(80f))
    .

    setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
    .

    setPrivacyAlertTitleTextSize(20)
    .

    setPrivacyAlertTitleColor(Color.parseColor("#020551"))
    .

    setPrivacyAlertContentTextSize(14)
    .

    setPrivacyAlertContentColor(Color.parseColor("#020551"))
    .

    setPrivacyAlertContentHorizontalMargin(DensityUtils.dp2px(20f))
    .

    setPrivacyAlertContentVerticalMargin(DensityUtils.dp2px(10f))
    .

    setPrivacyAlertBtnTextColor(Color.parseColor("#020551"))
    .

    setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
    .

    setPrivacyAlertEntryAnimation("in_activity")
    .

    setPrivacyAlertExitAnimation("out_activity")
    .

    setPrivacyAlertOneColor(Color.parseColor("#020551"))

    //给创建好的授权页面配置信息
    .

    create();
    // The built config only reaches the page once it is handed to the helper here.
    authHelper.setAuthUIConfig(authBuilder);

  }

}
