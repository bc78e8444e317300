/* Stand-in for the vivo ad SDK's parameters of a reward video or splash ad. */
package com.vivo.mobilead.unified.base;

public class AdParams {
    public static final int ORIENTATION_LANDSCAPE = 2;

    public String positionId;
    public int splashOrientation;

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
