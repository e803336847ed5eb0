/*
 * Process-wide settings and session values kept in public static fields, which other classes read
 * and write directly. For example, ScreenAdapterUtil stores its notch result in isNotchInScreen.
 * SetupConfig writes the username, uid and extension string in one call.
 */
package com.mellavio.utils;

public class Config {

    public static boolean bLoginUi = true;
    public static String actualUsername = "";
    public static boolean isLoginDone = false;

    public static String targetServerId;
    /**
     * ip and port start as the string "0", while fields with no initializer start as null.
     */
    public static String ip = "0";
    public static String port = "0";

    public static String timestamp;
    public static String username;
    public static String createTime;
    public static String token;
    public static String activeTime;
    public static String sessionId;
    public static String signStr;
    public static String suid;
    public static String comeFrom;
    public static String fnGameId = "";
    public static String appId;
    public static String platformName = "";
    public static String pfChannel = "";
    public static String sext = "";
    public static String fnPid = "";
    public static String rawFnPid = "";

    public static boolean isShowLoginFirst = false;
    public static boolean isHideSwitchAccount = false;
    public static boolean isGetUidFromServer = false;
    public static boolean isEnterGameLog = false;
    public static boolean isVoice = true;
    public static boolean isLoadShareConfig = false;

    public static boolean isInitFNChat = false;
    public static boolean isLoginFNChat = false;

    public static boolean isMicroPhoneEnable = false;

    //是否为刘海屏
    public static boolean isNotchInScreen = false;
    //记录的权限列表
    public static String permissionCache = "";
    //用户设备各类信息
    public static String[] deviceInfo = new String[7];

    public static String p1, p2, p3, p4, p5, p6, p7, p8, p9, p10;

    /**
     * The uid argument is stored in suid; the other two keep their own names.
     */
    public static void SetupConfig(String username, String uid, String sext){
        Config.username = username;
        Config.suid = uid;
        Config.sext = sext;
    }
}
