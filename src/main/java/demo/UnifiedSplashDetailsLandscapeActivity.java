/*
 * A singleton that loads one landscape splash ad into a given activity. loadAd stores the activity
 * and starts the load. When onAdReady hands over the ad view, the view is added as a full-screen
 * content view and kept in mSplashView. A failure, a skip or the end of the ad's time each call
 * removeSplash, which detaches that view from its parent and forgets it, so a second ending does
 * nothing.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * Landscape splash ad for AdSdkUtil.splashId, laid full screen over the game while it shows and
 * taken away when it ends.
 */
public class UnifiedSplashDetailsLandscapeActivity {

    private static UnifiedSplashDetailsLandscapeActivity instance = null;

    public static UnifiedSplashDetailsLandscapeActivity Instance() {
        if (null == instance) {
            instance = new UnifiedSplashDetailsLandscapeActivity();
            // Runs only when the instance is first created, so AdSdkUtil is given it once.
            AdSdkUtil.AnotherClassL(instance);
        }

        return instance;
    }

    private static final String TAG = "SplashAd";
    private Activity mActivity;
    private View mSplashView;

    public void loadAd(Activity activity) {
        // Must be set before the load, because onAdReady adds the view to this activity.
        mActivity = activity;
        AdParams adParams = new AdParams.Builder(AdSdkUtil.splashId)
                .setSplashOrientation(AdParams.ORIENTATION_LANDSCAPE)
                .build();
        new UnifiedVivoSplashAd(activity, splashAdListener, adParams).loadAd();
    }

    private void removeSplash() {
        // The null check covers a failure before onAdReady and any ending after the view is
        // already gone.
        if (mSplashView != null) {
            ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
            mSplashView = null;
        }
    }

    private UnifiedVivoSplashAdListener splashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View adView) {
            Log.i(TAG, "onAdReady");
            mSplashView = adView;
            // MATCH_PARENT in both directions lays the ad over the whole game; it is appended
            // last, so it draws on top.
            mActivity.addContentView(adView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.i(TAG, "onAdFailed: " + error);
            removeSplash();
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        @Override
        public void onAdSkip() {
            Log.i(TAG, "onAdSkip");
            removeSplash();
        }

        @Override
        public void onAdTimeOver() {
            Log.i(TAG, "onAdTimeOver");
            removeSplash();
        }
    };
}
