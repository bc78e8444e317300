/*
 * Stand-in for the LayaAir engine. It runs no game: it keeps the proxy and options it is given,
 * shows a plain game view and logs what it starts with and each lifecycle call, under the tag
 * LayaAir.
 */
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.conch.LayaConch5;

public class GameEngine implements IPlugin {
    private static final String TAG = "LayaAir";

    public LayaConch5 mLayaGameEngine = new LayaConch5();

    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int magic) {
        mView = new View(mContext);
        mView.setBackgroundColor(Color.rgb(16, 96, 48));
        Log.i(TAG, "start " + mOptions.get("gameUrl") + " localize=" + mOptions.get("localize")
                + " device=" + mLayaGameEngine.m_pDevID.GetDevID() + " cache=" + mProxy.laya_get_value("CacheDir"));
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
