/*
 * Stand-in for the vivo ad SDK's reward video. There is no ad service here: a load takes one of
 * the ads offered (only a test offers them) and answers ready, or failed when none is offered; a
 * shown ad plays nothing and reports show, reward and close. Answers come on the main thread.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    public static int offered = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (offered > 0) {
                offered--;
                listener.onAdReady();
            } else {
                listener.onAdFailed(new VivoAdError("no reward video for " + params.positionId));
            }
        });
    }

    public void showAd(Activity activity) {
        handler.post(() -> {
            listener.onAdShow();
            listener.onRewardVerify();
            listener.onAdClose();
        });
    }
}
