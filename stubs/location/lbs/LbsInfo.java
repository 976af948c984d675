// A plain stand-in of the Baidu location SDK's address (imported by the app as lbs.LbsInfo) for running the app here.
package lbs;

public class LbsInfo {
    public String city;
    public String province;
    public String district;
    public String street;
    public String adCode;

    @Override
    public String toString() {
        return "LbsInfo{city=" + city + ", province=" + province + ", district=" + district + ", street=" + street
                + ", adCode=" + adCode + "}";
    }
}
