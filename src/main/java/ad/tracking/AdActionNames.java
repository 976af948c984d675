/*
 * Holds the ad_action strings that AppUsageTracker attaches to each analytics event it sends, so
 * every report is identified by one of these values. Each is a public static String that is read
 * directly while a report is being built.
 */
package ad.tracking;

public class AdActionNames {

    // app启动loading
    public static String appLoading = "app_loading";

    // 微信登录
    public static String wxLogin = "wx_login";

    // 主页访问
    public static String appHome = "app_home";

    // 微信页面 区别于 wxLogin
    public static String wxPage = "wx_page";

    public static String areaUs = "area_us";

    // 加锁
    public static String lockNew = "lock_new" ;

    // 锁状态
    public static String lockUser = "lock_user" ;

    public static String dsp = "gui_dsp" ;

    public static String dspResult = "gui_dspRst" ;



    // 实名结果
    public static String citizen = "shimin";

    // 应用使用时常
    public static String appUseTime = "appUseTm" ;

    // 授权
    public static String permission = "quanxian" ;

    public static String ttAbout = "tt_gy" ;

}
