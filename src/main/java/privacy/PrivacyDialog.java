/*
 * Shows a privacy consent dialog that the user cannot dismiss with the back key. onCreate builds
 * the content: a message naming the app with tappable user agreement and privacy policy ranges, a
 * close image, and two buttons. The close image and the secondary button report onReject and the
 * primary button reports onConsent; the dialog is dismissed in every case. For this reason
 * setConsentListener must be called before the dialog is shown.
 */
package privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.ui.HttpPrivacy3Activity;

import config.AppConfig;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
  public final Context context;
  public ConsentListener consentListener;

  public PrivacyDialog(Context context) {
    super(context, R.style.dialog_translation);

    this.context = context;
  }

  public static int getScreenWidth(Context context) {
    return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
  }

  public final void initContent() {
    setContentView(R.layout.dialog_first_protocol);
    findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        consentListener.onReject();
        dismiss();
      }
    });
    // The dialog cannot be cancelled, so only the close image and the two buttons dismiss it.
    setCancelable(false);

    // 窗口布局设置
    Window window = getWindow();
    if (window != null) {

      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = Gravity.CENTER;
      // The width is 80% of the application display width, for example 1080 px gives 864 px.
      params.width = (int) (getScreenWidth(context) * 0.8f);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;

      window.setAttributes(params);
    }

    // 隐私内容
    TextView tvContent = findViewById(R.id.tvContent);
    SpannableStringBuilder spanString = new SpannableStringBuilder();
    String appName = AppConfig.getAppName(context);
    spanString.append("欢迎您使用")
        .append(appName)
        .append("\n")
        .append("我们非常重视您的隐私和个人信息保护，请您充分阅读并理解《用户协议》和《隐私政策》，我们将按照前述政策为您提供更好的服务，点击同意按钮表示您同意以上协议。");

    ClickableSpan clickUserAgreement = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        HttpPrivacy3Activity.startIntent(getContext(), 1);
      }
    }, clickPrivacyPolicy = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        HttpPrivacy3Activity.startIntent(getContext(), 2);
      }
    };
    // Offsets come from the fixed text. "欢迎您使用" (5 chars), plus appName (n), plus "\n" puts the
    // second sentence at 6 + n. 《用户协议》 starts 27 chars into that sentence, so it spans 33 + n to
    // 39 + n, and after "和" the 《隐私政策》 range spans 40 + n to 46 + n. With n = 4 the links cover
    // 37–43 and 44–50; any edit to the text moves these ranges.
    int index = appName.length();
    spanString.setSpan(clickUserAgreement, 33 + index, 39 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 包含第一个参数，不包含第二个参数
    spanString.setSpan(clickPrivacyPolicy, 40 + index, 46 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvContent.setText(spanString);
    // The dark color runs from 0 to 67 + n, and the two link ranges are then recolored on top of
    // it.
    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#031F2D")), 0, 67 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#00A8F4")), 33 + index, 39 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#00A8F4")), 40 + index, 46 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod lets the ClickableSpans receive taps. The text is set again so the color
    // spans added after the first setText are shown.
    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    tvContent.setText(spanString);

    findViewById(R.id.tvPrimary).setOnClickListener(this);
    findViewById(R.id.tvSecondary).setOnClickListener(this);
  }

  public PrivacyDialog setConsentListener(ConsentListener consentListener) {
    this.consentListener = consentListener;
    return this;
  }

  public static ConsentListener getConsentListener(PrivacyDialog dialog) {
    return dialog.consentListener;
  }

  /**
   * The dialog is dismissed before the listener is notified; a view id other than the two buttons
   * only dismisses it.
   */
  @Override
  public void onClick(View v) {
    dismiss();

    int id = v.getId();
    if (id == R.id.tvPrimary)
      consentListener.onConsent();
    else if (id == R.id.tvSecondary) consentListener.onReject();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContent();
  }

  public interface ConsentListener {
    void onConsent();

    void onReject();
  }
}
