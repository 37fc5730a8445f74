// Stand-in for Pangle/CSJ ads (TTAdConfig): the builder accepts the settings; nothing uses them here.
package com.bytedance.sdk.openadsdk;

/**
 * Each builder setter ignores its argument and build() returns an empty config, whereas the real
 * SDK's builder records these settings for init.
 */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
