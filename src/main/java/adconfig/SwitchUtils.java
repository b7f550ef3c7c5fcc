package adconfig;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cynemex.ai46_1.net.HttpManager;
import com.cynemex.ai46_1.net.util.SharePreferenceUtils;

/** The backend's switch config: ads, and the pay switch that shows the VIP and pay rows. */
public class SwitchUtils {

    /** Blocking; called from a worker thread. */
    public static void loadConfig(Context context, String app, String feature) {
        JSONObject o = HttpManager.post("/api/config/switch", HttpManager.body("app", app, "feature", feature));
        JSONObject d = o.getJSONObject("data");
        if (o.getIntValue("code") != 0 || d == null) return;
        SharePreferenceUtils.put("SWITCH_AD", d.getBooleanValue("ad"));
        SharePreferenceUtils.put("SWITCH_PAY", d.getBooleanValue("pay"));
    }

    public static boolean isAdEnabled() {
        return (Boolean) SharePreferenceUtils.get("SWITCH_AD", false);
    }

    public static boolean isPaySwitchOn() {
        return (Boolean) SharePreferenceUtils.get("SWITCH_PAY", true);
    }
}
