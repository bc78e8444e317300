/*
 * Robolectric tests of the ad paths, run against the vivo SDK classes under stubs. Each test sets
 * how many ads those classes offer, launches MainActivity through ShellTestBase, calls AdSdkUtil
 * as the game would, and settles the looper before reading the logs and JS callbacks. They cover
 * one-time ad setup, reward-video answers, native interstitial layouts by material and type, and
 * the landscape splash overlay.
 */
package demo;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hcgx.apkatmzrxgd.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends ShellTestBase {

    /**
     * The overlay that native interstitial views are added to; a second init must leave it the
     * same object.
     */
    private ViewGroup nativeContainers() {
        return activity.findViewById(R.id.ll_container);
    }

    /**
     * Builds a native ad with price 10 and its two compliance views; materialMode and adType
     * choose the layout checked later. Tests zero the price or add a priceLevel to cover bidding
     * cases.
     */
    private NativeResponse ad(int materialMode, int adType, String title) {
        NativeResponse response = new NativeResponse();
        response.materialMode = materialMode;
        response.adType = adType;
        response.title = title;
        response.price = 10;
        response.complianceElementView = new TextView(activity);
        response.privacyAgreementView = new TextView(activity);
        return response;
    }

    @Test
    public void returningPlayerGetsAdsSetUpOnceAtLaunch() throws Exception {
        // A returning player: the stored consent makes launch set up ads with no login step.
        launch(true);
        // The init line is the first one logged under VivoAdManager, with all three permission
        // flags true.
        assertEquals("init YOUR_MEDIA_ID phoneState=true location=true writeExternal=true", logs("VivoAdManager").get(0));
        // Nothing is offered by default, so both the reward and splash loads fail and log it.
        assertTrue(logs("RewardVideo").contains("onAdFailed: VivoAdError: no reward video for YOUR_VIDEO_POSITION_ID"));
        assertTrue(logs("SplashAd").contains("onAdFailed: VivoAdError: no splash ad for YOUR_SPLASH_POSITION_ID"));
        View overlay = nativeContainers();
        assertNotNull(overlay);
        // A second initAD must neither rebuild the overlay nor start another reward load, so only
        // one RewardVideo log line remains.
        AdSdkUtil.initAD();
        Launch.settle();
        assertSame(overlay, nativeContainers());
        assertEquals(1, logs("RewardVideo").size());
    }

    @Test
    public void rewardVideoAnswersOneWhenRewardedAndZeroWithoutAnAd() throws Exception {
        // One ad is offered. The first call plays it and JS gets "1". The close reloads and finds
        // nothing, so the second call sees no ready ad and gets "0".
        UnifiedVivoRewardVideoAd.offered = 1;
        launch(true);
        AdSdkUtil.loadVideoAd();
        Launch.settle();
        AdSdkUtil.loadVideoAd();
        Launch.settle();
        assertEquals(Arrays.asList("1", "0"), js("videoCallBack"));
    }

    @Test
    public void showInterShowsEachBiddingAdByItsMaterial() throws Exception {
        launch(true);
        NativeResponse tiny = ad(3, 1, "tiny");
        tiny.price = 0;
        tiny.priceLevel = "A";
        NativeResponse unpriced = ad(2, 1, "unpriced");
        unpriced.price = 0;
        // Eight ads are offered, but seven views are expected. The one left out is "unpriced",
        // which has price 0 and no priceLevel. "tiny" also has price 0 but has a priceLevel, and
        // it appears at index 1.
        VivoNativeAd.offered.addAll(Arrays.asList(ad(-1, 1, "none"), tiny, unpriced, ad(2, 1, "large"),
                ad(6, 8, "large6"), ad(1, 2, "multi"), ad(4, 1, "video"), ad(5, 2, "vertical")));
        // Three calls with settling between them; the assertions below show every eligible ad in
        // one container, in offer order.
        for (int i = 0; i < 3; i++) {
            AdSdkUtil.showInter();
            Launch.settle();
        }
        ViewGroup container = nativeContainers();
        assertEquals(7, container.getChildCount());
        View none = container.getChildAt(0), large = container.getChildAt(2), large6 = container.getChildAt(3);
        View multi = container.getChildAt(4), video = container.getChildAt(5), vertical = container.getChildAt(6);
        assertEquals("none", ((TextView) none.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(none.findViewById(R.id.tv_desc));
        assertEquals("tiny", ((TextView) container.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // materialMode 3 gets no image container.
        assertNull(container.getChildAt(1).findViewById(R.id.iv_Container));
        // Type 1 keeps the title and hides the app-info row; type 8 moves it there and hides the button.
        assertEquals("large", ((TextView) large.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, large.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("large6", ((TextView) large6.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals(View.GONE, large6.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, large6.findViewById(R.id.btn_install).getVisibility());
        // Type 2 adds the compliance views.
        assertEquals("multi", ((TextView) multi.findViewById(R.id.tv_app_title)).getText().toString());
        assertNotNull(multi.findViewById(R.id.ll_multi_image));
        assertEquals(2, ((ViewGroup) multi.findViewById(R.id.ll_compliance)).getChildCount());
        assertEquals(0, ((ViewGroup) large.findViewById(R.id.ll_compliance)).getChildCount());
        // materialMode 4 shows the landscape video view and hides the vertical one; mode 5 shows
        // the vertical one.
        assertEquals(View.VISIBLE, video.findViewById(R.id.nvv_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.nvv_video_vertical).getVisibility());
        assertEquals(View.VISIBLE, vertical.findViewById(R.id.nvv_video_vertical).getVisibility());
        assertEquals(2, ((ViewGroup) vertical.findViewById(R.id.ll_compliance)).getChildCount());
    }

    @Test
    public void splashAdCoversTheGameUntilItsTimeIsOver() throws Exception {
        // One splash is offered, and launch alone loads it, so no further call is needed.
        UnifiedVivoSplashAd.offered = 1;
        launch(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad is the last child of the content frame, because addContentView appends.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals("AD", ((TextView) splash).getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertTrue(logs("SplashAd").contains("onAdShow"));
        // Advancing the main looper by the splash class's show time fires onAdTimeOver, which
        // detaches the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoSplashAd.SHOW_MILLIS));
        assertNull(splash.getParent());
        assertTrue(logs("SplashAd").contains("onAdTimeOver"));
    }
}
