/*
 * Static glue between the game's script layer and the platform SDKs, holding the main activity,
 * the preference store and status flags that MainActivity also reads and writes. It records
 * privacy consent in SharedPreferences and drives the login and real-name check, payment, ad SDK
 * start-up and the download of an image into Base64. Results go back to script through
 * ExportJavaFunction.CallBackToJS under named callbacks, mostly posted to the UI thread.
 * mainActivity must be set by MainActivity.addMainView before most methods run, and preferences is
 * only assigned inside isAgreePrivacy or AgreePrivacy, so savaInfo and getInfo depend on one of
 * those having run first.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSdkUtil {

    /**
     * Set by MainActivity.addMainView; serves as the context, the UI-thread runner and the
     * activity handed to every SDK call here.
     */
    public static Activity mainActivity;

    /**
     * Filled by initView with the container view found inside the inflated banner layout.
     */
    public static ViewGroup mAdContainer;

    /**
     * Null until isAgreePrivacy or AgreePrivacy opens the "AdIDKey" file; savaInfo and getInfo
     * dereference it directly.
     */
    public static SharedPreferences preferences;
    public static UnifiedSplashDetailsLandscapeActivity Lactivity;
    /**
     * Stored by AnotherClass and used by AgreePrivacy to run initVivoApp on the activity.
     */
    public static MainActivity activity1;
    /**
     * 日志输出的tag
     */
    public static String LOG_TAG = "ttad";

    /**
     * Passed as the media ID to the ad SDK config built in initVivoAppAD.
     */
    public static String MediaId = "YOUR_MEDIA_ID";

    public static String splashId = "YOUR_SPLASH_POSITION_ID";

    public static String videoId = "YOUR_VIDEO_POSITION_ID";

    public static View adRootView;

    /**
     * Set by MainActivity.initVivoApp so that account and missed-order handlers are registered
     * only once.
     */
    public static boolean isInitPlatform = false; // 初始化平台完成

    /**
     * Set true by the login callback in MainActivity; doLogin only checks real-name status once
     * this is true, and doLogin1 only starts a login while it is false.
     */
    public static boolean isSignInSuc = false; // 用户登录成功

    public static boolean hasInitADSDK = false; // 是否初始化广告

    /**
     * Set by doLogin1 and cleared by the login-success callback in MainActivity; both login
     * methods return early while it is true.
     */
    public static boolean isSignIning = false; // 是否在登录过程中

    /**
     * Guards initAD so ad placements are set up once even though both the success and failure
     * callbacks of the SDK call it.
     */
    public static boolean isInitAd = false;

    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Memory flag set by AgreePrivacy; the method of the same name ignores it and rereads the
     * stored value.
     */
    public static boolean isAgreePrivacy = false;

    public static boolean isInitConfig = true;

    /**
     * Set by MainActivity.onCreate when consent was already stored; consumed by the SDK success
     * callback to load the splash ad once.
     */
    public static boolean showSplash = false;

    /**
     * 输出信息
     */
    public static void printStatusMsg(String msg) {
        Log.i(LOG_TAG, msg);
    }

    /*******************
     隐私协议
     *******************/
    public static void AnotherClass(MainActivity activity) {
        activity1 = activity;
    }

    public static void AnotherClassL(UnifiedSplashDetailsLandscapeActivity splashAd) {
        Lactivity = splashAd;
    }

    /**
     * Reads the stored "isAgreePrivacy" value; a missing key gives "0" from getInfo, so a fresh
     * install returns false, "1" returns true and any other integer returns false.
     */
    public static boolean isAgreePrivacy() {
        preferences = mainActivity.getSharedPreferences("AdIDKey", Context.MODE_PRIVATE);
        String value = getInfo("isAgreePrivacy");
        if (Integer.parseInt(value) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Persists consent, then on the UI thread registers the account callbacks through initVivoApp
     * before telling the SDK about consent and starting login, so the login result reaches those
     * callbacks.
     */
    public static void AgreePrivacy() {
        preferences = mainActivity.getSharedPreferences("AdIDKey", Context.MODE_PRIVATE);
        savaInfo("isAgreePrivacy", "1");
        isAgreePrivacy = true;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                activity1.initVivoApp();
                VivoUnionSDK.onPrivacyAgreed(mainActivity);
                AdSdkUtil.doLogin1();
            }
        });
    }

    /**
     * Starts an SDK login only when none is running and none has succeeded; the result arrives in
     * the account callback registered by MainActivity.initVivoApp.
     */
    public static void doLogin1() {
        if (isSignIning) {
            return;
        }
        printStatusMsg("doLogin1:" + isSignInSuc + " " + isSignIning);
        if (!isSignInSuc && !isSignIning) {
            isSignIning = true;
            VivoUnionSDK.login(AdSdkUtil.mainActivity);
        }

    }

    /**
     * Does nothing and sends no callback until a login has succeeded. After that it queries
     * real-name status: an authenticated user aged 18 or more gets appLoginCallBack "1", while,
     * for example, age 17 or an unauthenticated account ends the process, as does a failed query.
     */
    public static void doLogin() {
        if (isSignIning) {
            return;
        }
        printStatusMsg("doLogin:" + isSignInSuc + " " + isSignIning);
        if (isSignInSuc) {
            VivoUnionSDK.getRealNameInfo(mainActivity, new VivoRealNameInfoCallback() {
                @Override
                public void onGetRealNameInfoSucc(boolean isRealNameAuth, int age) {
                    printStatusMsg(isRealNameAuth + "  实名 " + age);
                    if (isRealNameAuth && age >= 18) {
                        //已实名认证，可以使用防沉迷信息判断是否防沉迷放行

                        mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.d("ttad", "appLoginCallBack:1");
                                ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"appLoginCallBack","1");
                            }
                        });

                    } else {
                        ExitGame();
                    }
                }

                @Override
                public void onGetRealNameInfoFailed() {
                    //获取实名制信息失败，请自行处理是否防沉迷
                    printStatusMsg("获取实名制信息失败，请自行处理是否防沉迷");
                    ExitGame();
                }
            });
        }

    }

    public static void reportLoginResult(String actionType) {
        // The action type is forwarded unchanged with an empty string as the third argument.
        VivoUnionSDK.reportLoginResult(mainActivity, actionType, "");
    }

    /****************
     *保存本地
     ****************/
    public static void savaInfo(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /*********************
     * 获取本地
     *********************/
    public static String getInfo(String key) {
        return preferences.getString(key, "0");
    }

    /**
     * Inflates the banner layout without a parent and lays it over the existing content at the top
     * left, full width and wrap height, then caches the express_container view as mAdContainer.
     * addContentView adds on top of what is already set, so MainActivity calls this after the
     * engine view is in place.
     */
    public static void initView() {

        //把bannerView  加进来


        adRootView = LayoutInflater.from(mainActivity.getApplicationContext()).inflate(com.hcgx.apkatmzrxgd.vivo.R.layout.banner_express, null, false);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.TOP | Gravity.LEFT;

        mainActivity.addContentView(adRootView, layoutParam);
        mAdContainer = adRootView.findViewById(com.hcgx.apkatmzrxgd.vivo.R.id.express_container);
        adRootView.invalidate();

    }

    /**
     * Kills the app's own process at once, without finishing the activity or running further
     * lifecycle callbacks.
     */
    public static void ExitGame() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Downloads the URL as a Bitmap, encodes it with bitmapToBase64 and sends {"url", "baseStr"}
     * to glideLoadImgCallBack on the UI thread; echoing the URL lets script match replies to
     * overlapping requests. Only onResourceReady sends anything, so a failed load produces no
     * callback.
     */
    public static void glideLoadImg(final String baseUrl) {
        Glide.with(mainActivity.getApplicationContext())
                .asBitmap()
                .load(baseUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        String baseStr = bitmapToBase64(resource);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("url", baseUrl);
                            object.put("baseStr", baseStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "glideLoadImgCallBack", object.toString());
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

    /**
     * Compresses to JPEG at quality 100, which drops any alpha channel, and encodes with
     * Base64.DEFAULT, which inserts line breaks. A null bitmap returns null. Closing a
     * ByteArrayOutputStream has no effect, so toByteArray still works after the close.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    ///////////////////////////////////////////////vivo支付////////////////////////////////////
    private static VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
            //支付结果回调
            printStatusMsg("onVivoPayResultonVivoPayResult: " + orderResultInfo.getTransNo());
            if (code == 0) {
                printStatusMsg("支付成功");

                completeOrder(orderResultInfo);

                ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payComplete", "0");

            } else if (code == -1) {
                printStatusMsg("取消支付");

                mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payFail", "0");
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payComplete", "0");
                    }
                });
            } else if (code == -100) {
                printStatusMsg("未知状态，请查询订单");

                mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payFail", "0");
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payComplete", "0");
                    }
                });
            } else {
                printStatusMsg("支付失败");
                mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payFail", "0");
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "payComplete", "0");
                    }
                });
            }
        }
    };

    /**
     * Expects a JSON object with the string keys appId, cpOrderNumber, notifyUrl, orderAmount,
     * productDesc, productName, vivoSignature and extuid. A missing key makes getString throw; the
     * catch only logs, so no pay callback reaches script in that case.
     */
    public static void pay(final String jsonStr) {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                printStatusMsg("jsonStr：" + jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                            .setAppId(jsonObject.getString("appId")) // 应用id
                            .setCpOrderNo(jsonObject.getString("cpOrderNumber")) //开发商订单号
                            .setNotifyUrl(jsonObject.getString("notifyUrl")) //回调通知URL
                            .setOrderAmount(jsonObject.getString("orderAmount")) // 订单金额
                            .setProductDesc(jsonObject.getString("productDesc")) //产品描述
                            .setProductName(jsonObject.getString("productName")) //产品名称
                            .setVivoSignature(jsonObject.getString("vivoSignature")) //vivo签名
                            .setExtUid(jsonObject.getString("extuid")) // 用户ID
                            .build();
                    //调用SDK支付接口
                    VivoUnionSDK.payV2(mainActivity, vivoPayInfo, mVivoPayCallback);
                } catch (Exception e) {
                    printStatusMsg("jsonStr error：");
                }

            }
        });
    }

    /**
     * Forwards the platform transaction number from a successful payment.
     */
    public static void completeOrder(OrderResultInfo orderResultInfo) {
        reportOrderComplete(orderResultInfo.getTransNo());
    }

    /**
     * 上报订单完成。
     *
     * @param tranNo 平台交易单号
     */
    private static void reportOrderComplete(String tranNo) {
        // Null or empty numbers are skipped; otherwise a one-element list is reported with the
        // flag false as given.
        if (TextUtils.isEmpty(tranNo)) return;
        List<String> tranNoList = new ArrayList<>();
        tranNoList.add(tranNo);
        VivoUnionSDK.reportOrderComplete(tranNoList, false);
    }

    ///////////////////////////////////////////////vivo广告////////////////////////////////////

    public static void initVivoAppAD() {
        // Builds the ad config with MediaId and debug off. The controller rereads stored consent
        // each time the SDK asks about phone state, location or external storage, and supplies no
        // IMEI or location itself.
        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(MediaId)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return AdSdkUtil.isAgreePrivacy();
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return AdSdkUtil.isAgreePrivacy();
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return AdSdkUtil.isAgreePrivacy();
                    }
                })
                .build();

        VivoAdManager.getInstance().init(mainActivity.getApplication(), config, new VInitCallback() {
            // Success and failure both mark the SDK as started and call initAD, so placements are
            // prepared either way; only success loads a pending splash.
            @Override
            public void suceess() {
                // 初始化成功
                hasInitADSDK = true;
                printStatusMsg("SDKInit  suceess");
                initAD();
                if (showSplash) {
                    // Cleared before loading so a repeated success callback cannot load the splash
                    // twice.
                    showSplash = false;
                    UnifiedSplashDetailsLandscapeActivity.Instance().loadAd(mainActivity);
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // 初始化失败回调
                printStatusMsg("SDKInit failed: " + vivoAdError.toString());
                hasInitADSDK = true;
                initAD();
            }
        });


    }

    /**
     * Runs once, only after the ad SDK callback has fired and while isInitConfig holds; isInitAd
     * is set before posting, so a second call arriving before the posted task runs still returns
     * early.
     */
    public static void initAD() {
        if (!isInitConfig || !hasInitADSDK || isInitAd) {
            return;
        }
        if (mainActivity != null) {
            isInitAd = true;
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    RewardVideo.Instance().initAdParams();
                    NativeActivity.Instance().initAdParams();
                }
            });
        }
    }

    public static void loadVideoAd() {
        // Delegates to the RewardVideo singleton, whose parameters initAD prepares.
        RewardVideo.Instance().showAd();
    }


    /**
     * 插屏广告
     */
    public static void showInter() {
        // Interstitials are served by the NativeActivity singleton set up in initAD.
        Log.i("ad", "showInter");
        NativeActivity.Instance().loadAd();
    }
    /**
     * 插屏视频
     */
    public static void showInsertVideo() {

    }
}
