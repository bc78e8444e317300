/*
 * Stand-in for the vivo ad SDK's native ad. Its content is the values a test sets in the public
 * fields. registerView places the ad logo and privacy marks where bindLogoView and bindPrivacyView
 * said, wires the click views to the listener and reports the show.
 */
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.view.IActionView;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * sendWinNotification only logs, while the SDK's call reports the win to the ad service;
 * registerView and its click views call listener, which is null until VivoNativeAd's load or a
 * test sets it, so registering an ad built by hand throws.
 */
public class NativeResponse {
    public int materialMode;
    public int adType;
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imgUrl = new ArrayList<>();
    public int[] imgDimensions = {0, 0};
    public int price;
    public String priceLevel;
    public IActionView actionView;
    public View complianceElementView;
    public View privacyAgreementView;

    /** Set by VivoNativeAd when it hands this ad out. */
    public NativeAdListener listener;
    private FrameLayout.LayoutParams logoLayout;
    private FrameLayout.LayoutParams privacyLayout;

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public IActionView getActionView() {
        return actionView;
    }

    public View getComplianceElementView() {
        return complianceElementView;
    }

    public View getPrivacyAgreementView() {
        return privacyAgreementView;
    }

    public void sendWinNotification(int price) {
        Log.i("NativeResponse", "win " + title + " at " + price);
    }

    public void bindLogoView(FrameLayout.LayoutParams layoutParams) {
        logoLayout = layoutParams;
    }

    public void bindPrivacyView(FrameLayout.LayoutParams layoutParams) {
        privacyLayout = layoutParams;
    }

    public void registerView(VivoNativeAdContainer container, List<View> clickViews) {
        registerView(container, clickViews, null);
    }

    public void registerView(VivoNativeAdContainer container, List<View> clickViews, NativeVideoView videoView) {
        placeMark(container, logoLayout, "AD");
        placeMark(container, privacyLayout, "Privacy");
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onClick(this));
            }
        }
        listener.onAdShow(this);
    }

    private static void placeMark(VivoNativeAdContainer container, FrameLayout.LayoutParams layoutParams, String text) {
        if (layoutParams != null) {
            TextView mark = new TextView(container.getContext());
            mark.setText(text);
            container.addView(mark, layoutParams);
        }
    }
}
