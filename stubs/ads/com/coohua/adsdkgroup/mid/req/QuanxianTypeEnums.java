// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. The permission kinds of the SDK's permission report. The app names no constant (its permission list is
// empty) and reads only the field name, so the stand-in declares no constants.
package com.coohua.adsdkgroup.mid.req;

public enum QuanxianTypeEnums {
    ;

    public final String name;

    QuanxianTypeEnums(String name) {
        this.name = name;
    }
}
