/*
 * A black, title-less, full-screen Dialog filled from the splash layout in its constructor;
 * showSplash only calls show().
 */
package demo;

import android.app.Dialog;
import android.content.Context;

/**
 * Full-screen splash shown over the engine while the game loads; JSBridge.hideSplash dismisses it.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(com.hcgx.apkatmzrxgd.vivo.R.layout.splash);
    }

    public void showSplash() {
        show();
    }
}
