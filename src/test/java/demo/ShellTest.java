/*
 * Robolectric tests of the shell's work outside ads. They cover the launch layout and splash,
 * privacy consent, login and the real-name gate, missed orders, payment callbacks, key-value
 * storage, image loading, the back-key exit, network checks and lifecycle forwarding to the
 * engine. Each test starts from ShellTestBase's reset state, adjusts the static fields of the SDK
 * classes under stubs, launches, drives AdSdkUtil as JS would, and settles before reading logs and
 * JS callbacks.
 */
package demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hcgx.apkatmzrxgd.vivo.R;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import layaair.game.config.config;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends ShellTestBase {

    /**
     * A payment order whose extuid equals the default account's player id, "local"; the last pay
     * case removes it.
     */
    private static final String ORDER = "{\"appId\":\"a\",\"cpOrderNumber\":\"cp9\",\"notifyUrl\":\"u\",\"orderAmount\":\"600\","
            + "\"productDesc\":\"d\",\"productName\":\"gems\",\"vivoSignature\":\"s\",\"extuid\":\"local\"}";

    @Test
    public void launchShowsTheEngineUnderTheSplashWithTheAdOverlay() throws Exception {
        // A new player, with no stored consent.
        launch(false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two children in the content frame; the second one holds express_container.
        assertEquals(2, content.getChildCount());
        assertNotNull(content.getChildAt(1).findViewById(R.id.express_container));
        // The engine's first log line names the start script with localize on.
        assertTrue(logs("LayaAir").get(0).startsWith("start http://stand.alone.version/index.js localize=true"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // A new player sets ads up only after consent and login.
        assertTrue(logs("VivoAdManager").isEmpty());
    }

    @Test
    public void hideSplashDismissesIt() throws Exception {
        launch(false);
        JSBridge.hideSplash();
        Launch.settle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void privacyConsentIsStoredAndStartsLogin() throws Exception {
        launch(false);
        assertFalse(AdSdkUtil.isAgreePrivacy());
        // Consent is stored, so getInfo returns "1", and it also starts login, which makes the
        // default account the player.
        AdSdkUtil.AgreePrivacy();
        Launch.settle();
        assertTrue(AdSdkUtil.isAgreePrivacy());
        assertEquals("1", AdSdkUtil.getInfo("isAgreePrivacy"));
        assertEquals(Collections.singletonList("onPrivacyAgreed"), logs("VivoUnionSDK").subList(0, 1));
        assertEquals("LocalPlayer", DeviceIdUtil.playerName);
    }

    @Test
    public void loginRunsOnceReportsTheRoleAndSetsAdsUp() throws Exception {
        launch(false);
        AdSdkUtil.AgreePrivacy();
        // A second login call after the consent-triggered one still gives one success line. The
        // role is reported as id/1/name/1/1, and the ad SDK ends up initialized.
        AdSdkUtil.doLogin1();
        Launch.settle();
        assertEquals(1, logs("ttad").stream().filter(msg -> msg.startsWith("登录成功")).count());
        assertEquals("local", DeviceIdUtil.playerId);
        assertEquals("local-token", DeviceIdUtil.token);
        assertTrue(logs("VivoUnionSDK").contains("reportRoleInfo local/1/LocalPlayer/1/1"));
        assertTrue(AdSdkUtil.hasInitADSDK);
    }

    @Test
    public void cancelledLoginAnswersZero() throws Exception {
        // A null account makes login fail: JS gets "0" and isSignInSuc stays false.
        VivoUnionSDK.account = null;
        launch(false);
        AdSdkUtil.AgreePrivacy();
        Launch.settle();
        assertEquals(Collections.singletonList("0"), js("appLoginCallBack"));
        assertFalse(AdSdkUtil.isSignInSuc);
    }

    @Test
    public void realNameGateLetsOnlyVerifiedAdultsIn() throws Exception {
        launch(false);
        AdSdkUtil.AgreePrivacy();
        Launch.settle();
        // Verified and 18 years old: JS gets "1" and the process lives. The first refused row
        // below shows 17 fails.
        VivoUnionSDK.realNameAuth = true;
        VivoUnionSDK.realNameAge = 18;
        AdSdkUtil.doLogin();
        Launch.settle();
        assertEquals(Collections.singletonList("1"), js("appLoginCallBack"));
        assertFalse(killed());
        // A minor, an unverified adult and a failed lookup each end the process.
        Object[][] refused = {{true, 17, false}, {false, 30, false}, {true, 30, true}};
        for (Object[] answer : refused) {
            ShadowProcess.clearKilledProcesses();
            VivoUnionSDK.realNameAuth = (Boolean) answer[0];
            VivoUnionSDK.realNameAge = (Integer) answer[1];
            VivoUnionSDK.realNameLookupFails = (Boolean) answer[2];
            AdSdkUtil.doLogin();
            Launch.settle();
            assertTrue(Arrays.toString(answer), killed());
        }
        // Refused logins never answer JS, so only the first "1" is there.
        assertEquals(1, js("appLoginCallBack").size());
    }

    @Test
    public void loginResultIsReported() throws Exception {
        launch(false);
        // Asserted with no settle, so the report is logged during the call itself.
        AdSdkUtil.reportLoginResult("2");
        assertTrue(logs("VivoUnionSDK").contains("reportLoginResult 2"));
    }

    @Test
    public void missedOrdersReachJsAfterLogin() throws Exception {
        // Orders kept under the player id "local" reach JS after the consent-triggered login, as
        // one JSON object with an orders array in list order.
        VivoUnionSDK.missOrders.put("local", Arrays.asList(new OrderResultInfo("cp1", "t1"), new OrderResultInfo("cp2", "t2")));
        launch(false);
        AdSdkUtil.AgreePrivacy();
        Launch.settle();
        assertEquals(Collections.singletonList("{\"orders\":[{\"orderNumber\":\"cp1\",\"transNo\":\"t1\"},"
                + "{\"orderNumber\":\"cp2\",\"transNo\":\"t2\"}]}"), js("MissOrder"));
        // A player with none gets only a log line.
        VivoUnionSDK.queryMissOrderResult("nobody");
        Launch.settle();
        assertEquals(1, js("MissOrder").size());
        assertTrue(logs("ttad").contains("未查到未核销的订单："));
    }

    @Test
    public void paymentAnswersByItsResult() throws Exception {
        launch(false);
        // Code 0 is success: the order is reported complete with a number made of vivo and digits,
        // and JS gets payComplete "0" with no payFail.
        VivoUnionSDK.payCode = 0;
        AdSdkUtil.pay(ORDER);
        Launch.settle();
        assertTrue(logs("VivoUnionSDK").stream().anyMatch(msg -> msg.matches("reportOrderComplete \\[vivo\\d+]")));
        assertEquals(Collections.singletonList("0"), js("payComplete"));
        assertTrue(js("payFail").isEmpty());

        // Any other code, negative or positive, gives payFail "0" and then payComplete "0", in
        // that order, with no completion report. The log is cleared each round so the order can be
        // compared exactly.
        for (int code : new int[]{-1, -100, 7}) {
            ShadowLog.clear();
            VivoUnionSDK.payCode = code;
            AdSdkUtil.pay(ORDER);
            Launch.settle();
            assertEquals(Arrays.asList("AdSdkUtil.payFail 0", "AdSdkUtil.payComplete 0"), logs("CallBackToJS"));
            assertFalse(logs("VivoUnionSDK").stream().anyMatch(msg -> msg.startsWith("reportOrderComplete")));
        }

        ShadowLog.clear();
        // JSONObject.put with a null value removes the key. With no extuid, pay makes no callback
        // and no SDK call.
        AdSdkUtil.pay(new JSONObject(ORDER).put("extuid", null).toString());
        Launch.settle();
        assertTrue(logs("CallBackToJS").isEmpty());
        assertTrue(logs("VivoUnionSDK").isEmpty());
    }

    @Test
    public void storageReadsBackAndDefaultsToZero() throws Exception {
        launch(false);
        // Values round-trip as strings; an unknown key reads "0", not null.
        AdSdkUtil.savaInfo("level", "7");
        assertEquals("7", AdSdkUtil.getInfo("level"));
        assertEquals("0", AdSdkUtil.getInfo("never"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideLoadImgSendsTheImageAsBase64Jpeg() throws Exception {
        launch(false);
        File file = File.createTempFile("img", ".png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        AdSdkUtil.glideLoadImg(file.getAbsolutePath());
        // Up to 20 settles for the background load to answer.
        for (int i = 0; i < 20 && js("glideLoadImgCallBack").isEmpty(); i++) {
            Launch.settle();
        }
        JSONObject answer = new JSONObject(js("glideLoadImgCallBack").get(0));
        assertEquals(file.getAbsolutePath(), answer.getString("url"));
        byte[] jpeg = Base64.decode(answer.getString("baseStr"), Base64.DEFAULT);
        // 0xFF 0xD8 starts every JPEG, so the PNG was re-encoded.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A decode of the bounds only, to check that the 8-pixel width survived the round trip.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals(8, options.outWidth);
    }

    @Test
    public void backKeyAsksBeforeEndingTheProcess() throws Exception {
        launch(false);
        // A full down and up press opens the exit dialog. The negative button cancels and leaves
        // both the process and the activity alive.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        assertFalse(killed());
        assertFalse(activity.isFinishing());
        assertTrue(logs("ttad").contains("取消退出"));
        // onKeyDown alone opens the dialog again, and the positive button ends the process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        assertTrue(killed());
        ShadowProcess.clearKilledProcesses();
        // Asserted with no settle: ExitGame ends the process at once, with no dialog.
        AdSdkUtil.ExitGame();
        assertTrue(killed());
    }

    @Test
    public void networkCheckFollowsTheEngineSetting() throws Exception {
        launch(false);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // True with a connected network and false with no active network, but true again once
        // m_bCheckNetwork is off.
        assertTrue(activity.isOpenNetwork(activity));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        config.GetInstance().m_bCheckNetwork = false;
        assertTrue(activity.isOpenNetwork(activity));
    }

    @Test
    public void settingNetworkOpensWirelessSettingsOrFinishes() throws Exception {
        launch(false);
        // 5 is the request code, which must come back with the wireless-settings intent. The
        // positive button opens those settings, and the negative button finishes the activity
        // instead.
        activity.settingNetwork(activity, 5);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(5, started.requestCode);
        assertFalse(activity.isFinishing());
        activity.settingNetwork(activity, 5);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheEngine() throws Exception {
        launch(false);
        ShadowLog.clear();
        // Stop is not logged under LayaAir, so five lifecycle steps give four engine lines.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), logs("LayaAir"));
    }
}
