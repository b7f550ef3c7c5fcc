/*
 * Abstract base for setting up a phone-number authentication page. It holds the activity, the
 * PhoneNumberAuthHelper and a screen width in pixels for the layout. The factory create always
 * builds an AuthPageConfigurator and copies the given width into it. updateScreenSize recomputes
 * that width from the display metrics for a given orientation.
 */
package login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthPageBase {
    public PhoneNumberAuthHelper authHelper;
    public Activity activity;
    public int screenWidth;

    public AuthPageBase(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.authHelper = authHelper;
    }

    public static AuthPageBase create(int screenWidth, FragmentActivity activity, PhoneNumberAuthHelper authHelper) {
        AuthPageBase page = new AuthPageConfigurator(activity, authHelper);
        page.screenWidth = screenWidth;
        return page;
    }

    public abstract void configureAuthPage();

    /** Sets screenWidth in px to the width the page has in the given orientation. */
    public void updateScreenSize(int orientation) {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // Both landscape constants take the longer display side and every other orientation takes
        // the shorter one, so metrics of 1080x2340 give 2340 in landscape and 1080 otherwise.
        screenWidth = landscape ? Math.max(m.widthPixels, m.heightPixels) : Math.min(m.widthPixels, m.heightPixels);
    }
}
