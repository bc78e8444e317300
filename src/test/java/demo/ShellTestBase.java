/*
 * Base class for the shell's Robolectric tests. Before each test it resets AdSdkUtil's static
 * flags and the SDK classes' static settings to fixed defaults: a working account, no real-name
 * check, a failing payment, no ads offered and network checking on. launch can seed stored
 * consent, builds MainActivity through setup and settles. logs, js and killed read what
 * Robolectric recorded, so tests assert on log lines, JS callbacks and process state.
 */
package demo;

import android.content.Context;
import android.os.Process;

import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.stream.Collectors;

import layaair.game.config.config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Launches the shell as Android does and reads what the game's JavaScript was told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetStaticState() {
        // Robolectric keeps static fields from one test to the next.
        AdSdkUtil.isInitPlatform = AdSdkUtil.isSignInSuc = AdSdkUtil.isSignIning = false;
        AdSdkUtil.hasInitADSDK = AdSdkUtil.isInitAd = AdSdkUtil.showSplash = false;
        // Name, id and token; the tests expect "LocalPlayer", "local" and "local-token".
        VivoUnionSDK.account = new String[]{"LocalPlayer", "local", "local-token"};
        VivoUnionSDK.realNameAuth = VivoUnionSDK.realNameLookupFails = false;
        // -1 makes every payment fail unless a test sets 0.
        VivoUnionSDK.payCode = -1;
        VivoUnionSDK.missOrders.clear();
        VivoNativeAd.offered.clear();
        // No ads are offered, so every load fails unless a test raises these.
        UnifiedVivoRewardVideoAd.offered = UnifiedVivoSplashAd.offered = 0;
        config.GetInstance().m_bCheckNetwork = true;
    }

    /** agreedBefore: the player agreed to privacy in an earlier run. */
    protected void launch(boolean agreedBefore) throws InterruptedException {
        if (agreedBefore) {
            // commit writes synchronously, so the activity built next already sees the consent.
            RuntimeEnvironment.getApplication().getSharedPreferences("AdIDKey", Context.MODE_PRIVATE)
                    .edit().putString("isAgreePrivacy", "1").commit();
        }
        // setup drives create, start and resume before the first settle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Launch.settle();
    }

    protected static List<String> logs(String tag) {
        // Only the messages for one tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What JS got under name, in order. */
    protected static List<String> js(String name) {
        // Callback lines look like "AdSdkUtil.payFail 0". The trailing space stops a name from
        // matching a longer name that begins with it.
        String prefix = "AdSdkUtil." + name + " ";
        return logs("CallBackToJS").stream().filter(msg -> msg.startsWith(prefix))
                .map(msg -> msg.substring(prefix.length())).collect(Collectors.toList());
    }

    protected static boolean killed() {
        // True once the shell has ended its own process, as ShadowProcess records it; tests reset
        // it with clearKilledProcesses.
        return ShadowProcess.wasKilled(Process.myPid());
    }
}
