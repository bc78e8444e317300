/* Stand-in for the vivo ad SDK's set-up config. */
package com.vivo.mobilead.model;

/**
 * Builder.setDebug drops its flag, where the SDK's builder keeps it.
 */
public class VAdConfig {
    public String mediaId;
    public VCustomController customController;

    public static class Builder {
        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            config.customController = controller;
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
