/*
 * Static entry point for JavaScript that posts the dismissal to the UI thread, where dialog
 * changes belong.
 */
package demo;

import android.app.Activity;

/**
 * Calls from the game's JavaScript that concern the host activity rather than the SDKs.
 */
public class JSBridge {

    public static Activity mMainActivity;

    /**
     * The game calls this once it has loaded, to take the splash away.
     */
    public static void hideSplash() {
        // Requires mMainActivity and MainActivity.mSplashDialog to be set first.
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }
}
