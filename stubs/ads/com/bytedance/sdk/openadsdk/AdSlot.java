// Plain stand-in of the ad SDK in package com.bytedance.sdk.openadsdk, for running the app here; it is not the real
// SDK. Only the members the app's code uses.
package com.bytedance.sdk.openadsdk;

/**
 * The builder's values are kept only for toString and for the stub loaders in TTAdSdk, which read
 * the code id and ad count and nothing else.
 */
public class AdSlot {
    private final String codeId;
    private final boolean supportDeepLink;
    private final int imageWidth;
    private final int imageHeight;
    private final int adCount;
    private final float expressWidth;
    private final float expressHeight;
    private final int orientation;
    private TTAdLoadType loadType;

    private AdSlot(Builder b) {
        this.codeId = b.codeId;
        this.supportDeepLink = b.supportDeepLink;
        this.imageWidth = b.imageWidth;
        this.imageHeight = b.imageHeight;
        this.adCount = b.adCount;
        this.expressWidth = b.expressWidth;
        this.expressHeight = b.expressHeight;
        this.orientation = b.orientation;
    }

    public void setAdLoadType(TTAdLoadType loadType) {
        this.loadType = loadType;
    }

    String codeId() {
        return codeId;
    }

    /**
     * A count of 0 or less, the builder's default, is taken as one, so each stub load with a code
     * id yields at least one placeholder ad.
     */
    int adCount() {
        return adCount > 0 ? adCount : 1;
    }

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", deepLink=" + supportDeepLink + ", image=" + imageWidth + "x" + imageHeight
                + ", count=" + adCount + ", express=" + expressWidth + "x" + expressHeight
                + ", orientation=" + orientation + ", loadType=" + loadType + "}";
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;
        private int adCount;
        private float expressWidth;
        private float expressHeight;
        private int orientation;

        public Builder() {
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
