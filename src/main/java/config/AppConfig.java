/*
 * Static lookup of app-level strings. The app name comes from string resources, while getConfig
 * and the download URL return fixed constants and ignore the Context. Any unknown key yields an
 * empty string, never null.
 */
package config;

import android.content.Context;

import com.xw.wsppt.R;

public class AppConfig {
    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static String getConfig(Context context, String key) {
        switch (key) {
            case "COMPANY_NAME":
                return "示例科技有限公司";
            case "KEFU_QQ":
                return "QQ10000";
            case "REMARKNUM":
                return "网信算备110000000000000000001号";
            default:
                return "";
        }
    }

    public static String getDefaultDownloadUrl(Context context) {
        return "https://app.example.com/download/aippt.apk";
    }
}
