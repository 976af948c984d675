// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. The user properties the app hands the SDK; the stand-in only keeps them (and logs them).
package com.coohua.adsdkgroup.hit;

import java.util.Arrays;

public class UserProperty {
    private final int appid;
    private final String oaid;
    private final String macAddress;
    private long userid;
    private final String activeChannel;
    private final boolean anonymous;
    private final boolean filterRegion;
    private final boolean coldBoot;
    private final String vestPackage;
    private final String product;
    private final Double[] location;

    private UserProperty(Builder b) {
        this.appid = b.appid;
        this.oaid = b.oaid;
        this.macAddress = b.macAddress;
        this.userid = b.userid;
        this.activeChannel = b.activeChannel;
        this.anonymous = b.anonymous;
        this.filterRegion = b.filterRegion;
        this.coldBoot = b.coldBoot;
        this.vestPackage = b.vestPackage;
        this.product = b.product;
        this.location = b.location;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    /** Read by the stand-in's AdSdkManager.getAccount(). */
    public long getUserid() {
        return userid;
    }

    public String getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return "UserProperty{appid=" + appid + ", oaid=" + oaid + ", mac=" + macAddress + ", userid=" + userid
                + ", channel=" + activeChannel + ", anonymous=" + anonymous + ", filterRegion=" + filterRegion
                + ", coldBoot=" + coldBoot + ", vestPackage=" + vestPackage + ", product=" + product
                + ", location=" + Arrays.toString(location) + "}";
    }

    public static class Builder {
        private int appid;
        private String oaid;
        private String macAddress;
        private long userid;
        private String activeChannel;
        private boolean anonymous;
        private boolean filterRegion;
        private boolean coldBoot;
        private String vestPackage;
        private String product;
        private Double[] location;

        public Builder() {
        }

        public Builder setAppid(int appid) {
            this.appid = appid;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setMac_Address(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder setUserid(long userid) {
            this.userid = userid;
            return this;
        }

        public Builder setActiveChannel(String activeChannel) {
            this.activeChannel = activeChannel;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public Builder setFilterRegion(boolean filterRegion) {
            this.filterRegion = filterRegion;
            return this;
        }

        public Builder setIsColdBoot(boolean coldBoot) {
            this.coldBoot = coldBoot;
            return this;
        }

        public Builder setVestPackge(String vestPackage) {
            this.vestPackage = vestPackage;
            return this;
        }

        public Builder setProduct(String product) {
            this.product = product;
            return this;
        }

        public Builder setLocation(Double[] location) {
            this.location = location;
            return this;
        }

        public UserProperty build() {
            return new UserProperty(this);
        }
    }
}
