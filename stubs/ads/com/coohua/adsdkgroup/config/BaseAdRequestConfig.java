// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. An ad request as the app builds it. The real SDK maps the app's position id to a platform's ad type,
// code id and price through its server config; the stand-in has no such mapping, so the ids are the ones the app
// handed and the ad type and price stay 0.
package com.coohua.adsdkgroup.config;

import android.view.ViewGroup;

import com.coohua.adsdkgroup.PlaceholderAds;

public class BaseAdRequestConfig {
    private final int requestPosId;
    private final boolean goldPosition;
    private final String adPage;
    private final int adWidth;
    private final int adHeight;
    private final int position;
    private final ViewGroup parentView;
    private final String hid = PlaceholderAds.newId();
    private final AdExt adExt = new AdExt();

    private BaseAdRequestConfig(Builder builder) {
        this.requestPosId = builder.requestPosId;
        this.goldPosition = builder.goldPosition;
        this.adPage = builder.adPage;
        this.adWidth = builder.adWidth;
        this.adHeight = builder.adHeight;
        this.position = builder.position;
        this.parentView = builder.parentView;
    }

    /** No platform stands behind the stand-in, so no platform ad type. */
    public int getAdType() {
        return 0;
    }

    /** The code id sent to an ad platform: the app's position id as text, empty when none was given. */
    public String getPosId() {
        return requestPosId > 0 ? String.valueOf(requestPosId) : "";
    }

    public int getAdCount() {
        return 1;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHight() {
        return adHeight;
    }

    /** The ad id of the request: the position id the app asked for (0 when none). */
    public int getAdid() {
        return requestPosId;
    }

    /** The hit id of this request (made here, one per request). */
    public String getHid() {
        return hid;
    }

    public AdExt getAdExt() {
        return adExt;
    }

    @Override
    public String toString() {
        return "BaseAdRequestConfig{posId=" + requestPosId + ", gold=" + goldPosition + ", page=" + adPage
                + ", size=" + adWidth + "x" + adHeight + ", position=" + position
                + ", parentView=" + (parentView != null) + ", hid=" + hid + "}";
    }

    /** Extra data of a request; the price is 0 as no platform priced the placeholder. */
    public static class AdExt {
        public int ecpm;
    }

    public static class Builder {
        private int requestPosId;
        private boolean goldPosition;
        private String adPage;
        private int adWidth;
        private int adHeight;
        private int position;
        private ViewGroup parentView;

        public Builder() {
        }

        public Builder setRequestPosId(int requestPosId) {
            this.requestPosId = requestPosId;
            return this;
        }

        public Builder setGoldPostion(boolean goldPosition) {
            this.goldPosition = goldPosition;
            return this;
        }

        public Builder setAdPage(String adPage) {
            this.adPage = adPage;
            return this;
        }

        public Builder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        public Builder setAdHeight(int adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public BaseAdRequestConfig build() {
            return new BaseAdRequestConfig(this);
        }
    }
}
