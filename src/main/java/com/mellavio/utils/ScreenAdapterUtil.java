/*
 * Detects whether the screen has a notch or cutout and records the answer in
 * Config.isNotchInScreen; it can also switch an activity's window to lay out into the cutout. On
 * Android 9 and later the system DisplayCutout is checked from a Runnable posted to the decor
 * view, so the flag is set later rather than by the time hasNotchInScreen returns. On older
 * versions, one of four vendor checks is chosen by manufacturer name, runs at once, and its result
 * is written directly. The reflection-based vendor checks return false when the call throws, and
 * all output goes through log with the TAB tag.
 */
package com.mellavio.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 屏幕适配Util
 */
public class ScreenAdapterUtil {
    //用于log的标签
    public final static String TAB = "FNSDKUnity";

    //该类的log方法
    private static void log(String msg){
        if (msg == null) {
            msg = "null";
        }
        // Prefixes every line of a multi-line message, e.g. "a\nb" is logged as "fnsdk: a\nfnsdk:
        // b".
        msg = "fnsdk: " + msg.replace("\n","\nfnsdk: ");
        Log.i(TAB, msg);
    }


    //查询刘海屏，Android 9 及以上走系统接口，以下按厂商判断
    public static void hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AndroidPNotchGet(activity);
        } else {
            String manufacturer = Build.MANUFACTURER;
            boolean isNotch = false;
            if (!(manufacturer == null || manufacturer == "")) {
                // Manufacturer names are matched ignoring case; any other maker leaves isNotch
                // false.
                if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                    log("hasNotchInScreen HUAWEI");
                    isNotch = hasNotchHw(activity);
                } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                    log("hasNotchInScreen xiaomi");
                    isNotch = hasNotchXiaoMi(activity);
                } else if (manufacturer.equalsIgnoreCase("oppo")) {
                    log("hasNotchInScreen oppo");
                    isNotch = hasNotchOPPO(activity);
                } else if (manufacturer.equalsIgnoreCase("vivo")) {
                    log("hasNotchInScreen vivo");
                    isNotch = hasNotchVIVO(activity);
                } else {
                    log("not the device what be checked");
                }
            } else {
                log("manufacturer == null");
            }
            // The pre-9 path always overwrites the flag, even with false.
            Config.isNotchInScreen = isNotch;
        }
    }

    //适配Android 9
    @TargetApi(Build.VERSION_CODES.P)
    public static void AndroidPNotchGet(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // The check runs on a later pass of the view's message queue; this path only ever sets the
        // flag to true and leaves it untouched when there is no cutout.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    Config.isNotchInScreen = true;
                    log("hasNotchInScreen in android p");
                } else {
                    log("do not has NotchInScreen in android p");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void AndriodPSetting(Activity activity) {
        // A translucent status bar plus short-edges cutout mode let window content extend into the
        // cutout area on Android 9 and later; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            // Reflection reaches a vendor-only class; where it is missing, the lookup throws and
            // the result stays false.
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = Boolean.parseBoolean(get.invoke(FtFeature, 0x00000020).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchOPPO(Activity activity) {
        // No reflection here; the answer comes from the vendor's declared system feature.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            ret = Integer.parseInt(get.invoke(SystemProperties, "ro.miui.notch", 0).toString()) == 1;
            log("xiaomi is notch =  " + ret);

            // 判断设置中的“隐藏摄像头区域显示”开关是否打开
            boolean settingRet = true;//默认打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A missing setting reads as 0, which counts as the camera area being shown.
                settingRet = Settings.Global.getInt(activity.getContentResolver(), "force_black", 0) == 0;
                log("xiaomi setting = " + Settings.Global.getInt(activity.getContentResolver(), "force_black", 0));
                log("xiaomi open notch =  " + settingRet);
            }

            // 判断软件是否优先使用刘海区
            boolean isSoftAppUseRet = true;
            int notchFlags = 0x00000700;
            Field layField = activity.getWindow().getAttributes().getClass().getField("extraFlags");
            layField.setAccessible(true);
            int extraFlags = Integer.parseInt(layField.get(activity.getWindow().getAttributes()).toString());
            // Every bit of the mask must be set; a partial overlap counts as the app not using the
            // notch area.
            if ((extraFlags & notchFlags) == notchFlags) {
                //此时表明应用识别刘海屏
                isSoftAppUseRet = true;
            } else {
                isSoftAppUseRet = false;
            }
            log("xiami isSoftAppNotchEnable = " + isSoftAppUseRet);
            // A notch counts only when the system property is 1, the setting check passed and the
            // window flags match; any exception above gives false instead.
            ret = ret && settingRet && isSoftAppUseRet;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    // 判断是否有刘海
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            // Loaded through the activity's class loader; if the class or method is absent, the
            // exception is swallowed and false is returned.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = Boolean.parseBoolean(get.invoke(HwNotchSizeUtil).toString());
            // The display_notch_status setting is only logged and does not change the returned
            // value.
            if (ret) {
                log("huawei open notch =  " + (Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0) == 1));
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }
}
