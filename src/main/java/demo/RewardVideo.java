/*
 * A lazily created singleton holds one vivo reward-video ad at a time. initAdParams builds and
 * loads the ad, the listener sets isReady when it arrives, and showAd either plays it or answers
 * JS with "0" at once and starts a new load. isRewarded tells a verified reward from an early
 * close, so one shown ad gives JS "1" or "0" but not both. Every close reloads, but a failed load
 * does not, so isReady stays false until the next showAd retries.
 */
package demo;

import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import layaair.game.browser.ExportJavaFunction;

/**
 * Reward video for AdSdkUtil.videoId. JS gets videoCallBack "1" once the reward is verified, and
 * "0" when no ad was ready or the ad closed unrewarded. A closed ad loads the next one.
 */
public class RewardVideo {

    private static RewardVideo instance = null;

    /**
     * Created on the first call; every later call returns the same object, so isReady and the
     * loaded ad are shared by all callers.
     */
    public static RewardVideo Instance() {
        if (null == instance) {
            instance = new RewardVideo();
        }

        return instance;
    }

    private static final String TAG = "RewardVideo";
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private boolean isReady = false;
    private boolean isRewarded = false;

    protected void initAdParams() {
        // Cleared before loading, so a showAd that comes before this load's onAdReady answers "0"
        // and starts yet another load.
        isReady = false;
        AdParams adParams = new AdParams.Builder(AdSdkUtil.videoId).build();
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(AdSdkUtil.mainActivity, adParams, rewardVideoAdListener);
        vivoRewardVideoAd.loadAd();
    }

    protected void showAd() {
        if (isReady) {
            // Cleared before playing, so a second showAd during playback answers "0" and reloads
            // rather than showing the same ad again.
            isReady = false;
            isRewarded = false;
            vivoRewardVideoAd.showAd(AdSdkUtil.mainActivity);
        } else {
            callBackToJS("0");
            initAdParams();
        }
    }

    private void callBackToJS(final String value) {
        // Always posted to the UI thread, whichever thread the listener fires on.
        AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "videoCallBack", value);
            }
        });
    }

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdReady");
            isReady = true;
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.i(TAG, "onAdFailed: " + error);
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        @Override
        public void onRewardVerify() {
            Log.i(TAG, "onRewardVerify");
            // Set before the callback so that the later onAdClose skips its "0".
            isRewarded = true;
            callBackToJS("1");
        }

        @Override
        public void onAdClose() {
            Log.i(TAG, "onAdClose");
            if (!isRewarded) {
                callBackToJS("0");
            }
            // Reloads after every close, rewarded or not.
            initAdParams();
        }
    };
}
