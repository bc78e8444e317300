/* Stand-in for the vivo account and payment SDK: the callback the shell implements. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    /** code 0 is paid, -1 cancelled, -100 unknown, anything else failed. */
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
