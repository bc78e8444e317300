/*
 * Launcher activity that hosts the LayaAir game engine view and wires it to the platform SDKs
 * through AdSdkUtil. On create it shows a splash dialog, starts the engine, overlays the banner
 * container and, when consent is already stored, starts the ad SDK with a pending splash.
 * initVivoApp registers account and missed-order handlers once; a successful login stores the
 * player identity in DeviceIdUtil, reports role info, queries missed orders and starts the ad SDK
 * if this activity has not started it yet. Lifecycle events reach the engine only after it has
 * loaded, and Back goes through the SDK's exit dialog.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;
import layaair.game.config.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Set at the end of initEngine; the lifecycle methods forward to mPlugin only when it is true.
     */
    boolean isLoad = false;

    /**
     * Ensures initVivoAppAD is called at most once by this activity, whether from onCreate with
     * stored consent or from the first login.
     */
    boolean isAdLoad = false;

    boolean isExit = false;

    public static SplashDialog mSplashDialog;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that is not the root of its task finishes at once, so a second instance cannot
        // rebuild the engine or overwrite the activity references held in AdSdkUtil's statics.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        // 全屏显示
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Gives the script bridge a reference to this activity.
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // Must follow the window feature request above, because setContentView inside it fixes the
        // window's features.
        initEngine();

        // Must come after initEngine so the banner overlays the game view, and before the consent
        // check below, which needs AdSdkUtil.mainActivity.
        addMainView();

        AdSdkUtil.AnotherClass(this);

        // Consent stored from an earlier run lets ads start now instead of waiting for
        // AgreePrivacy.
        if (AdSdkUtil.isAgreePrivacy()) {

            isAdLoad = true;
            // 已同意隐私政策后
            AdSdkUtil.showSplash = true;
            AdSdkUtil.initVivoAppAD();

        }

    }

    /**
     * Runs once per process because of AdSdkUtil.isInitPlatform; AdSdkUtil.AgreePrivacy calls it
     * before starting login.
     */
    public void initVivoApp() {
        if(AdSdkUtil.isInitPlatform){
            return;
        }
        AdSdkUtil.isInitPlatform = true;

        VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String playerName, String openid, String authtoken) {
                // 登录成功
                AdSdkUtil.printStatusMsg("登录成功：" + playerName + " " + openid);
                DeviceIdUtil.playerName = playerName;
                DeviceIdUtil.playerId = openid;
                DeviceIdUtil.token = authtoken;
                AdSdkUtil.isSignInSuc = true;
                AdSdkUtil.isSignIning = false;


                //角色上报
                VivoRoleInfo roleInfo = new VivoRoleInfo(openid, "1", playerName, "1","1");
                VivoUnionSDK.reportRoleInfo(roleInfo);
                AdSdkUtil.printStatusMsg( "查询调单信息：");
                // 查询漏单
                VivoUnionSDK.queryMissOrderResult(openid);

                // Starts ads on first login when onCreate did not.
                if(!isAdLoad) {
                    isAdLoad = true;
                    AdSdkUtil.initVivoAppAD();
                }
            }

            @Override
            public void onVivoAccountLogout(int status) {
                // 登出
                AdSdkUtil.printStatusMsg("登录退出");
                AdSdkUtil.mainActivity.runOnUiThread( new Runnable() {
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "appLoginCallBack", "0");
                    }
                });
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // 取消登录
                AdSdkUtil.printStatusMsg("登录取消");
                AdSdkUtil.mainActivity.runOnUiThread( new Runnable() {
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "appLoginCallBack", "0");
                    }
                });
            }
        });

        VivoUnionSDK.registerMissOrderEventHandler(this, new MissOrderEventHandler() {
            // Sends unfinished orders to script as MissOrder, for example two orders give
            // {"orders":[{"orderNumber":..,"transNo":..},{..}]}. A null or empty list is only
            // logged and sends nothing; a field that fails to insert is logged and its object is
            // still added.
            @Override
            public void process(List<OrderResultInfo> missOrders) {
                // 游戏自行处理缺失订单
                if (missOrders == null || missOrders.isEmpty()) {
                    AdSdkUtil.printStatusMsg("未查到未核销的订单：");
                    return;
                }
                JSONObject resultJson = new JSONObject();
                JSONArray ordersJson = new JSONArray();
                for(int i= 0; i< missOrders.size(); i++) {
                    AdSdkUtil.printStatusMsg("process: " + missOrders.get(i).getCpOrderNumber());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("orderNumber", missOrders.get(i).getCpOrderNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        object.put("transNo", missOrders.get(i).getTransNo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ordersJson.put(object);
                }
                try {
                    resultJson.put("orders", ordersJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String jsonStr = resultJson.toString();
                AdSdkUtil.printStatusMsg("MissOrder: " + jsonStr);
                AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "MissOrder",jsonStr);
                    }
                });
            }
        });
    }

    /**
     * Creates the runtime proxy and engine, attaches the device-ID provider and options,
     * initialises the engine and makes its view the content; isLoad is set last so lifecycle
     * forwarding starts only with a ready engine.
     */
    public void initEngine(){
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);
        // 设置设备ID
        ((LayaConch5) ((GameEngine) mPlugin).mLayaGameEngine).m_pDevID = new MyDevID(this);

        // 设置插件代理
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        // 设置插件参数
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");


        // 初始化引擎

        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;

    }
    public boolean isOpenNetwork(Context p_context){
        // Returns true without checking when the engine config disables the network check; with no
        // active network it returns false.
        if(!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager)p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected();
        }
        return false;
    }

    /**
     * Offers to open network settings: SDK levels above 10 use the system wireless-settings
     * action, older ones open the settings component directly, and p_nType becomes the request
     * code. "否" finishes the activity, and the dialog cannot be dismissed by touching outside it.
     */
    public void settingNetwork(final Context p_context,final int p_nType) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(p_context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    //获取手机SDK版本
                    if(Integer.valueOf(Build.VERSION.SDK)>Build.VERSION_CODES.GINGERBREAD_MR1){
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					}
                    else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)p_context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)p_context).finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Publishes this activity to AdSdkUtil before initView uses it.
     */
    public void addMainView(){
        AdSdkUtil.mainActivity = this;
        AdSdkUtil.initView();
    }
    protected void onPause() {
        super.onPause();
        // isLoad stays false when onCreate finished a non-root launch early, so mPlugin is never
        // touched while null.
        if(isLoad){
            mPlugin.game_plugin_onPause();
        }
    }

    protected void onResume() {
        super.onResume();

        if(isLoad){
            mPlugin.game_plugin_onResume();
        }
    }
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity never finishes by default; only
        // confirming in the SDK exit dialog ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VivoUnionSDK.exit(this,new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    AdSdkUtil.printStatusMsg("取消退出");
                }

                @Override
                public void onExitConfirm() {
                    AdSdkUtil.printStatusMsg("确认退出");
                    Process.killProcess(Process.myPid());
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static final int AR_CHECK_UPDATE = 1;



}
