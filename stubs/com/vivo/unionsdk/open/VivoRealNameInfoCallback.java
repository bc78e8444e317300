/* Stand-in for the vivo account and payment SDK: the callback the shell implements. */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealNameAuth, int age);

    void onGetRealNameInfoFailed();
}
