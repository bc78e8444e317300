/* Stand-in for the vivo account and payment SDK: the callback the shell implements. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
