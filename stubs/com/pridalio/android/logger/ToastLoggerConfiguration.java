// Stand-in for the remote logging SDK's logger configuration (not served): holds the app key.
package com.pridalio.android.logger;

public final class ToastLoggerConfiguration {
    private final String appKey;

    private ToastLoggerConfiguration(Builder builder) {
        this.appKey = builder.appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String appKey;

        private Builder() {}

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ToastLoggerConfiguration build() {
            return new ToastLoggerConfiguration(this);
        }
    }
}
