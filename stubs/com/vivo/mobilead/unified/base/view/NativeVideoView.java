/* Stand-in for the vivo ad SDK's video player: a plain black view that plays nothing. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends View {
    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        Log.i("NativeVideoView", "start");
    }

    /** Nothing plays, so the listener is never called. */
    public void setMediaListener(MediaListener listener) {
    }
}
