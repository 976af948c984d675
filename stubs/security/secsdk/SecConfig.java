// A plain stand-in of the device-security SDK (imported by the app as secsdk.*) for running the app here: the
// configuration handed to EventBuilder.init (only read for the log).
package secsdk;

public final class SecConfig {
    private final String appId;
    private final String serverUrl;
    private final String token;
    private final int type;
    private final Object deviceInfo;
    private final String deviceId;

    private SecConfig(Builder builder) {
        this.appId = builder.appId;
        this.serverUrl = builder.serverUrl;
        this.token = builder.token;
        this.type = builder.type;
        this.deviceInfo = builder.deviceInfo;
        this.deviceId = builder.deviceId;
    }

    String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "SecConfig{appId=" + appId + ", serverUrl=" + serverUrl + ", token=" + token + ", type=" + type
                + ", deviceInfo=" + deviceInfo + ", deviceId=" + deviceId + "}";
    }

    public static final class Builder {
        private final String appId;
        private final String serverUrl;
        private String token;
        private int type;
        private Object deviceInfo;
        private String deviceId;

        public Builder(String appId, String serverUrl) {
            this.appId = appId;
            this.serverUrl = serverUrl;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /** Takes whatever the app's DeviceInfo.getDeviceInfo() returns (its type is not in the tree). */
        public Builder setDeviceInfo(Object deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public SecConfig build() {
            return new SecConfig(this);
        }
    }
}
