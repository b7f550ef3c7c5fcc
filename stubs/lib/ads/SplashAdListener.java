// Stand-in for the ad service SDK (not served): the splash ad callbacks.
package ads;

public interface SplashAdListener {
    void onAdTick(long millis);

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdPresent();

    void onAdClick();
}
