/*
 * Loads native ads through the ad SDK and draws each one into a container laid over the main
 * activity. initView inflates an overlay, attaches it to AdSdkUtil.mainActivity and keeps its
 * ll_container as llContainer; loadAd builds the request parameters and starts a load whose
 * results reach nativeAdListener. Each loaded response that carries a price or a price level goes
 * through handlerBidding, which reports a win and hands it to doShowAd, where the material mode
 * picks one of the render methods. Each render method inflates its own layout, fills text and
 * images, appends the layout to llContainer and registers it with the response.
 * AdSdkUtil.mainActivity must be set before any call, and initView (through initAdParams) must run
 * before ads arrive, because every render method writes into llContainer.
 */
package demo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcgx.apkatmzrxgd.vivo.R;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.view.IActionView;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Arrays;
import java.util.List;

public class NativeActivity {

    private static NativeActivity instance = null;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NativeActivity Instance() {
        if (null == instance) {
            instance = new NativeActivity();
        }

        return instance;
    }

    private static final String TAG = "NativeActivity";
    /**
     * loadAd sets this back to 3 before each request, so a value assigned elsewhere does not carry
     * into the next load.
     */
    private int adCount = 3;
    private boolean useSDKPrivacy = false;//是否使用内置隐私权限弹窗
    /**
     * Written by createLogoLayout on every call, so it holds the params of the most recent logo
     * binding.
     */
    private FrameLayout.LayoutParams mLogoLayout = null;
    private NativeAdParams.Builder builder;//广告入参
    private NativeAdParams adParams;//需要加载的广告参数
    private VivoNativeAd vivoNativeAd;//原生广告

    protected void initView(){
        // Inflating with a null parent drops the root layout params from the XML, so the
        // match-parent, top-left params below decide the overlay's size and position.
        AdSdkUtil.adRootView = LayoutInflater.from(AdSdkUtil.mainActivity.getApplicationContext()).inflate(R.layout.activity_native, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // addContentView adds the overlay above the activity's existing content rather than
        // replacing it; a second initView call adds another overlay and rebinds llContainer to the
        // newer one.
        AdSdkUtil.mainActivity.addContentView(AdSdkUtil.adRootView, params);
        // Every show method appends to this container, so ads stack inside it in the order they
        // are rendered.
        llContainer = AdSdkUtil.adRootView.findViewById(R.id.ll_container);
        AdSdkUtil.adRootView.invalidate();
    }

    /**
     * Sets up the overlay view; the ad parameters themselves are built later in loadAd.
     */
    protected void initAdParams(){
        initView();
    }
    /**
     * Starts a fresh request on each call: a new builder, new params and a new VivoNativeAd
     * replace the previous ones, and the result arrives only through nativeAdListener.
     */
    protected void loadAd(){
        adCount = 3;
        builder = new NativeAdParams.Builder("YOUR_NATIVE_AD_POSITION_ID");//广告id
        Log.i("ad","loadAd 1");
        Log.i("ad","loadAd 2");

        builder.setAdCount(adCount);
        Log.i("ad","loadAd 3");

        builder.setUsePrivacyAndPermission(useSDKPrivacy);//是否使用内置权限弹窗
        Log.i("ad","loadAd 4");

        /** 微信落地页跳转需要的appid */
        builder.setWxAppId("开发者自己的微信appid");
        // build() captures the builder settings at this point, so any setter called on builder
        // afterwards does not affect this request.
        adParams = builder.build();
        Log.i("ad","loadAd 5");

        // Passing nativeAdListener here ties this request's load, no-ad, click, show and close
        // callbacks to the listener defined below.
        vivoNativeAd = new VivoNativeAd(AdSdkUtil.mainActivity, adParams, nativeAdListener);
        Log.i("ad","loadAd 6");

        vivoNativeAd.loadAd();
        Log.i("ad","loadAd");
    }

    private LinearLayout llContainer;


    private IActionView mActionView;
    private NativeVideoView videoView;

    /**
     * Maps the material mode to a layout: -1 for no image or video, 3 for a small image, 2 and 6
     * for a large image, 1 for several images, 4 and 5 for horizontal and vertical video. Any
     * other mode matches no case, so nothing is drawn for it.
     */
    private void doShowAd(NativeResponse nativeResponse) {
        if (nativeResponse != null) {
            Log.i("ad","doShowAd " + nativeResponse.getMaterialMode());
            switch (nativeResponse.getMaterialMode()) {
                case -1://无图无视频
                    showNoneImageAd(nativeResponse, llContainer);
                    break;

                case 3://小图
                    showTinyImageAd(nativeResponse, llContainer);
                    break;

                case 2://大图
                case 6:
                    showLargeImageAd(nativeResponse, llContainer);
                    break;

                case 1://多图
                    showMultiImageAd(nativeResponse, llContainer);
                    break;

                case 4://横版视频
                case 5://竖版视频
                    showVideo(nativeResponse, llContainer);
                    break;
            }
        }
    }

    /**
     * The win notification is sent before the ad is drawn, and it reports a price of 0 whatever
     * the response's own price is.
     */
    private void handlerBidding(NativeResponse nativeResponse){
        if(nativeResponse != null){
            nativeResponse.sendWinNotification(0);//竞胜
            doShowAd(nativeResponse);
        }


    }
    private NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // Only the first element is checked for null. Inside the loop, a response with neither
            // a positive price nor a non-empty price level is skipped and never shown, and each
            // one that qualifies is drawn, so several ads from one load can be stacked in
            // llContainer.
            if(list!= null && list.size() > 0 && list.get(0) != null){
                Log.i(TAG,"onADLoaded -- size :  " + list.size());
                for(NativeResponse nativeResponse: list){
                    if(nativeResponse.getPrice() > 0 || !TextUtils.isEmpty(nativeResponse.getPriceLevel())){
                        handlerBidding(nativeResponse);
                    }
                }
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // A failed load is only logged; nothing retries, so the container stays as it was.
            Log.i(TAG,"onNoAD:" + error);

        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.d(TAG,"onClick" + nativeResponse);

        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.i(TAG,"onAdShow");

        }

        @Override
        public void onAdClose() {
            Log.i(TAG,"onAdClose");

        }
    };
    // 输入底价
    private int getInputFloorPrice(){
        return -1;
    }

    /**
     * Builds a stream video ad: the SDK action view sits bottom-centre over the video frame, the
     * privacy view goes 75dp down from the top-left and the logo goes 10dp in from the corner. The
     * install button and the chosen video view are registered with the response before playback
     * starts.
     */
    private void showVideo(NativeResponse nativeResponse, ViewGroup container) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(AdSdkUtil.mainActivity).inflate(R.layout.layout_stream_video, null);
        FrameLayout flVideoContainer = adView.findViewById(R.id.fl_video_container);
        LinearLayout llCompliance = adView.findViewById(R.id.ll_compliance);
        if ((mActionView = nativeResponse.getActionView()) != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            flVideoContainer.addView(mActionView.getView(), layoutParams);
        }
        // Mode 5 uses the vertical video view and every other mode uses the horizontal one; both
        // come from the same layout, and only the chosen one is made visible.
        if (nativeResponse.getMaterialMode() == 5) {
            videoView = adView.findViewById(R.id.nvv_video_vertical);
        } else {
            videoView = adView.findViewById(R.id.nvv_video);
        }
        videoView.setVisibility(View.VISIBLE);
        final NativeAdButton btnInstall = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        tvTitle.setText(nativeResponse.getTitle());
        container.addView(adView);
        nativeResponse.bindPrivacyView(createPrivacyLayout());
        nativeResponse.bindLogoView(createLogoLayout());
        // For ad type 2 the compliance element and privacy agreement views are appended to the
        // compliance row; the large-image and multi-image layouts follow the same rule.
        if (nativeResponse.getAdType() == 2) {
            llCompliance.addView(nativeResponse.getComplianceElementView());
            llCompliance.addView(nativeResponse.getPrivacyAgreementView());

        }
        nativeResponse.registerView(adView, Arrays.asList(btnInstall), videoView);
        videoView.start();
        // Every media callback only logs, so playback errors or completion change nothing on
        // screen.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
            }
        });
    }

    // 展示无图无视频广告
    private void showNoneImageAd(NativeResponse nativeResponse, ViewGroup container) {
        // Fills icon, title and description. The icon is requested only when its URL is non-empty,
        // and registerView gets no list of clickable views.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(AdSdkUtil.mainActivity).inflate(R.layout.layout_stream_no_image, null);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        TextView tvDesc = adView.findViewById(R.id.tv_desc);
        tvTitle.setText(nativeResponse.getTitle());
        tvDesc.setText(nativeResponse.getDesc());
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getIconUrl()).into(ivIcon);
        }

        container.addView(adView);
        nativeResponse.registerView(adView, null);
    }

    // 展示小图广告
    private void showTinyImageAd(NativeResponse nativeResponse, ViewGroup container) {
        // Uses only the first image URL, and only after checking that the list exists, is
        // non-empty and its first entry is non-null; otherwise the image view stays empty.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(AdSdkUtil.mainActivity).inflate(R.layout.layout_stream_tiny_image, null);
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        if(nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null){
            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(0)).into(ivImage);
        }
        tvTitle.setText(nativeResponse.getTitle());
        container.addView(adView);
        nativeResponse.registerView(adView, null);
    }

    // 展示大图广告
    private void showLargeImageAd(NativeResponse nativeResponse, ViewGroup container) {
        // Lays out a large-image ad; the image height is computed after layout so that the view
        // keeps the image's aspect ratio at whatever width the layout gives it.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(AdSdkUtil.mainActivity).inflate(R.layout.layout_stream_large_image, null);
        RelativeLayout ivContainer = adView.findViewById(R.id.iv_Container);
        LinearLayout llCompliance = adView.findViewById(R.id.ll_compliance);
        if ((mActionView = nativeResponse.getActionView()) != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivContainer.addView(mActionView.getView(), layoutParams);
        }

        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        NativeAdButton btnInstall = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        // Runs after the first layout pass, when ivImage has a measured width, and removes itself
        // at once so the sizing happens a single time. Example: dimensions 1280x720 and a measured
        // width of 1080 give 1080 / 1280 * 720 = 607.5, rounded to 608 pixels high.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases
                // only have the removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int targetWidth = 0;
                int targetHeight = 0;
                int width = nativeResponse.getImgDimensions()[0];
                int height = nativeResponse.getImgDimensions()[1];
                targetWidth = ivImage.getMeasuredWidth();
                targetHeight = Math.round((float) targetWidth / width * height);

                // 动态设置图片ImageView的高度, 注意该宽高比例应与实际的图片宽高比例一致, 千万不要写死图片的高度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = targetHeight;
                ivImage.setLayoutParams(layoutParams);
                // The height is set even when there is no URL to load, so the reserved space still
                // matches the reported dimensions.
                if(nativeResponse.getImgUrl().isEmpty()){
                    return;
                }
                Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
            }
        });

        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getIconUrl()).into(ivIcon);
        }
        // Type 1 hides the app info row and shows the title on its own; other types put the title
        // in the app info row, and type 8 also hides the install button.
        if (nativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(nativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            }
        }
        if (nativeResponse.getAdType() == 2) {
            llCompliance.addView(nativeResponse.getComplianceElementView());
            llCompliance.addView(nativeResponse.getPrivacyAgreementView());

        }

        container.addView(adView);
        // 设置logo
        nativeResponse.bindLogoView(createLogoLayout());
        // Binds the logo, then registers the whole ad view together with the install button; no
        // media view is passed for an image ad.
        nativeResponse.registerView(adView, Arrays.asList(btnInstall), null);
    }

    // 展示多图广告
    private void showMultiImageAd(final NativeResponse nativeResponse, ViewGroup container) {
        // Lays out three equal image slots in a row and fills as many of them as there are image
        // URLs.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(AdSdkUtil.mainActivity).inflate(R.layout.layout_stream_multi_image, null);
        LinearLayout llCompliance = adView.findViewById(R.id.ll_compliance);
        final LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);
        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        final ImageView ivImage1 = adView.findViewById(R.id.iv_image1);
        final ImageView ivImage2 = adView.findViewById(R.id.iv_image2);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        final NativeAdButton btnInstall = adView.findViewById(R.id.btn_install);
        adView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        int targetWidth = 0;
                        int targetHeight = 0;
                        int width = nativeResponse.getImgDimensions()[0];
                        int height = nativeResponse.getImgDimensions()[1];
                        // Each slot gets a third of the row width after 2dp is taken off for the
                        // gaps, using integer division. Example: a 1000px row at density 3 loses
                        // 6px, giving 994 / 3 = 331; for 300x200 images the height is 331 / 300 *
                        // 200 = 220.67, rounded to 221.
                        targetWidth = (llMultiImage.getMeasuredWidth() - dp2px(AdSdkUtil.mainActivity, 2)) / 3;
                        targetHeight = Math.round((float) targetWidth / width * height);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                        layoutParams.width = targetWidth;
                        layoutParams.height = targetHeight;
                        ivImage.setLayoutParams(layoutParams);
                        layoutParams = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                        layoutParams.width = targetWidth;
                        layoutParams.height = targetHeight;
                        ivImage1.setLayoutParams(layoutParams);
                        layoutParams = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                        layoutParams.width = targetWidth;
                        layoutParams.height = targetHeight;
                        ivImage2.setLayoutParams(layoutParams);

                        // With three or more URLs the first three are loaded; with two URLs the
                        // first two slots are filled, and with one URL only the first; unfilled
                        // slots keep their size but show no image.
                        if (null != nativeResponse && nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 2) {//设置多图
                            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(2)).noFade().into(ivImage2);
                        } else if(null != nativeResponse && nativeResponse.getImgUrl()  != null && nativeResponse.getImgUrl().size() > 1){//防呆处理
                            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                        }else if(null != nativeResponse && nativeResponse.getImgUrl()  != null && nativeResponse.getImgUrl().size() > 0){//防呆处理
                            Picasso.with(AdSdkUtil.mainActivity).load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                        }
                    }
                });
        // Type 2 adds the compliance and privacy agreement views; as in the large-image layout,
        // type 1 hides the app info row and type 8 hides the install button.
        if (nativeResponse.getAdType() == 2) {
            llCompliance.addView(nativeResponse.getComplianceElementView());
            llCompliance.addView(nativeResponse.getPrivacyAgreementView());
        }
        if (nativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            }
        }
        container.addView(adView);
        nativeResponse.registerView(adView, Arrays.asList(btnInstall), null);
    }

    /**
     * Converts density-independent pixels to pixels using the display density; the cast truncates
     * toward zero, so 10dp at density 2.75 gives 27.5 and returns 27.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns a new object on each call: wrap-content size, anchored top-left and pushed 75dp down
     * so it sits below the 10dp logo position used by createLogoLayout.
     */
    private FrameLayout.LayoutParams createPrivacyLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dp2px(AdSdkUtil.mainActivity, 75);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        return layoutParams;
    }
    /**
     * The logo sits 10dp in from the top-left corner. Each call replaces the object held in
     * mLogoLayout.
     */
    private FrameLayout.LayoutParams createLogoLayout() {
        mLogoLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLogoLayout.topMargin = dp2px(AdSdkUtil.mainActivity, 10);
        mLogoLayout.leftMargin = dp2px(AdSdkUtil.mainActivity, 10);
        mLogoLayout.gravity = Gravity.LEFT | Gravity.TOP;
        return mLogoLayout;
    }

}
