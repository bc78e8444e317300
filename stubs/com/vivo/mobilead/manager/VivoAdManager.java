/*
 * Stand-in for the vivo ad SDK's set-up. There is no ad service here: init asks the config's
 * custom controller what it may use, logs the answers under the tag VivoAdManager and succeeds.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        VCustomController controller = config.customController;
        Log.i("VivoAdManager", "init " + config.mediaId + " phoneState=" + controller.isCanUsePhoneState()
                + " location=" + controller.isCanUseLocation() + " writeExternal=" + controller.isCanUseWriteExternal());
        callback.suceess();
    }
}
