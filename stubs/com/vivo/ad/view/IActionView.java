/* Stand-in for the vivo ad SDK's action view of a native ad. */
package com.vivo.ad.view;

import android.view.View;

public interface IActionView {
    View getView();
}
