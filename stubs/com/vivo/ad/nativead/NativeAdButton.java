/* Stand-in for the vivo ad SDK's install button: a plain Button. */
package com.vivo.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NativeAdButton extends Button {
    public NativeAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
