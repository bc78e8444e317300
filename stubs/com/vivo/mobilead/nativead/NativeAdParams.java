/* Stand-in for the vivo ad SDK's native-ad parameters. */
package com.vivo.mobilead.nativead;

/**
 * setUsePrivacyAndPermission and setWxAppId drop their values; the SDK's builder keeps them.
 */
public class NativeAdParams {
    public String positionId;
    public int adCount = 1;

    public static class Builder {
        private final NativeAdParams params = new NativeAdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean use) {
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            return this;
        }

        public NativeAdParams build() {
            return params;
        }
    }
}
