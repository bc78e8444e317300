/*
 * Stand-in for the vivo account and payment SDK. There is no vivo service here: the answers a
 * real server or user would give are held in the public fields below, which only a test sets.
 * By default login signs in a local account, the real-name lookup answers "not verified",
 * payment answers unpaid and no player has missed orders. Answers come on the main thread, and
 * every report is logged under the tag VivoUnionSDK.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** The account a login signs in: player name, open id, token; null cancels the login. */
    public static String[] account = {"LocalPlayer", "local", "local-token"};
    public static boolean realNameAuth = false;
    public static int realNameAge = 0;
    public static boolean realNameLookupFails = false;
    /** The payment result code: 0 paid, -1 cancelled, -100 unknown, other failed. */
    public static int payCode = -1;
    /** Unfinished orders by player open id. */
    public static final Map<String, List<OrderResultInfo>> missOrders = new HashMap<>();

    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static int transCount = 0;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler eventHandler) {
        missOrderEventHandler = eventHandler;
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void login(Activity activity) {
        final String[] signedIn = account;
        handler.post(() -> {
            if (accountCallback == null) {
                Log.i(TAG, "login: no account callback");
            } else if (signedIn == null) {
                accountCallback.onVivoAccountLoginCancel();
            } else {
                accountCallback.onVivoAccountLogin(signedIn[0], signedIn[1], signedIn[2]);
            }
        });
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        handler.post(() -> {
            if (realNameLookupFails) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(realNameAuth, realNameAge);
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        final int code = payCode;
        final OrderResultInfo result = new OrderResultInfo(payInfo.cpOrderNo, "vivo" + (++transCount));
        Log.i(TAG, "payV2 " + payInfo + " code=" + code);
        handler.post(() -> callback.onVivoPayResult(code, result));
    }

    public static void queryMissOrderResult(String openid) {
        final List<OrderResultInfo> orders = new ArrayList<>(missOrders.getOrDefault(openid, new ArrayList<>()));
        handler.post(() -> missOrderEventHandler.process(orders));
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void reportLoginResult(Activity activity, String actionType, String extra) {
        Log.i(TAG, "reportLoginResult " + actionType);
    }

    public static void reportOrderComplete(List<String> transNos, boolean autoComplete) {
        Log.i(TAG, "reportOrderComplete " + transNos);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
