/* Stand-in for the vivo account and payment SDK: the callback the shell implements. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String playerName, String openid, String authtoken);

    void onVivoAccountLogout(int status);

    void onVivoAccountLoginCancel();
}
