// A plain stand-in of the Sensors Analytics SDK for running the app here: start-up options (only read for the log).
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    private final String serverUrl;
    private boolean logEnabled;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }

    @Override
    public String toString() {
        return "SAConfigOptions{serverUrl=" + serverUrl + ", enableLog=" + logEnabled + "}";
    }
}
