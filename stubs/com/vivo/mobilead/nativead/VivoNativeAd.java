/*
 * Stand-in for the vivo ad SDK's native-ad loader. There is no ad service here: a load answers,
 * on the main thread, with up to the ad count of the responses offered (only a test offers them),
 * taking them from the offer, or with onNoAD when none are offered.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    public static final List<NativeResponse> offered = new ArrayList<>();

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeResponse> loaded = new ArrayList<>();
            while (!offered.isEmpty() && loaded.size() < params.adCount) {
                NativeResponse response = offered.remove(0);
                response.listener = listener;
                loaded.add(response);
            }
            if (loaded.isEmpty()) {
                listener.onNoAD(new AdError("no ad for " + params.positionId));
            } else {
                listener.onADLoaded(loaded);
            }
        });
    }
}
