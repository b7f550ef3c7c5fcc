// Stand-in for the ad service SDK (not served): shows no ad. Banners stay empty; the splash ad reports a
// failure so the splash goes on.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdControl {
    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showSplashAd(Activity activity, ViewGroup container, Object extra, SplashAdListener listener) {
        listener.onAdFailed("no ad");
    }
}
