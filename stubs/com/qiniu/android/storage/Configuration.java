// Stand-in for the Qiniu upload SDK's Configuration (built with Configuration.Builder).
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;

public class Configuration {
    public final AutoZone zone;

    private Configuration(Builder builder) {
        this.zone = builder.zone;
    }

    public static class Builder {
        private AutoZone zone = AutoZone.autoZone;

        public Builder zone(AutoZone zone) {
            this.zone = zone;
            return this;
        }

        /**
         * The SDK's Configuration holds many more upload settings than this zone.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
