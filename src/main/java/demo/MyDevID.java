/*
 * Gives the engine its device id from Settings.Secure.ANDROID_ID, read fresh on every GetDevID
 * call through the stored context's content resolver.
 */
package demo;

import android.content.Context;
import android.provider.Settings;

import layaair.game.conch.IDevID;

/**
 * The device id the engine reads when it starts: this device's Android id.
 */
public class MyDevID implements IDevID {

    private final Context mContext;

    public MyDevID(Context context) {
        mContext = context;
    }

    @Override
    public String GetDevID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
