/*
 * Keeps a static table of UI style values, with colors as ARGB ints and sizes in pixels, which the
 * real-name screens read by key. loadStyle first resets the table to built-in defaults. For a
 * non-zero code it then looks for a style.ini properties file, whose location depends on the
 * manager type, and lets its entries replace matching defaults. Values starting with # or 0x are
 * checked and parsed as colors; other values are read as whole dp numbers and converted to pixels.
 * Because the table is static, all instances share it, and each loadStyle call replaces whatever
 * the previous one loaded.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.util.DensityUtil;
import com.lanvelor.fn.common.realname.log.RealNameLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RealNameStyle {

    /**
     * 当前的key--value
     */
    private static final HashMap<String, Integer> styleCache = new HashMap<>();
    /**
     * 颜色解析失败时返回的标记值
     */
    private static final int INVALID_COLOR = 0x123456;


    /**
     * Plain holder with public fields; callers that set nothing get sizes of 6, gravity -1 and
     * empty text and hint.
     */
    public static class StyleParams {

        public int width = 6;
        public int height = 6;
        public int margin = 6;
        public String text = "";
        public int gravity = -1;
        //输入框默认提示语
        public String hint = "";
    }

    public static class RealNameState {
        //实名认证的通知
        public int status = -1;
        //通知类型
        public int type = 0;
        //年龄
        public int age = -1;
    }

    public static class TipMessages {
        //错误码信息
        public String code = "0";
        public String completeTip = "完成实名认证，即可在游戏内领取实名认证奖励礼包哦！";
        public String claimTip = "请到游戏内领取您的实名认证奖励礼包！";

    }

    /**
     * Holder for time-limit settings; playTime stays -1 until set, and toString prints all five
     * fields.
     */
    public static class TimeLimit {

        public String startTime = "";
        public String endTime = "";
        public long playTime = -1;
        public double visitorPlayTime = 1.0d;
        public long visitorGap = 0;

        @Override
        public String toString() {
            return "TimeLimit{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", playTime=" + playTime +
                    ", visitorPlayTime=" + visitorPlayTime +
                    ", visitorGap=" + visitorGap +
                    '}';
        }
    }

    public static class SampleIdCard {

        public String idCard = "000000199001010000";
    }

    /**
     * Code range holder; both ends start at -1 until assigned.
     */
    public static class CodeRange {

        public int minCode = -1;
        public int maxCode = -1;
    }


    /**
     * 读取assets文件夹下的文件
     */
    public static InputStream openAsset(Context ctx, String fileName) {
        // Returns null instead of throwing when there is no AssetManager or the file cannot be
        // opened, so callers test for null and close the stream themselves.
        AssetManager am = ctx.getAssets();
        if (am == null) {
            return null;
        }

        try {
            return am.open(fileName);
        } catch (IOException e1) {
            return null;
        }
    }


    private void loadOverrides(Properties props) {
        // Walks only keys already in the table, so a file entry with no default is ignored and any
        // default absent from the file keeps its value. Replacing an existing key's value is not a
        // structural change to the HashMap, so putting during this loop does not disturb the
        // iteration.
        for (Map.Entry<String, Integer> entry : styleCache.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = props.getProperty(key);
            //打印信息
            RealNameLogger.debug("当前的key:" + key + " 当前的value: " + value);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Spaces are removed first, so "12 " reads as 12 dp and "#FF 00 00" as #FF0000.
            value = value.replace(" ", "");
            //先判断是颜色还是值
            if (value.startsWith("#") ||
                    value.startsWith("0x")) {
                //走颜色
                int color = parseColor(value);
                //解析失败则保留默认值
                if (color != INVALID_COLOR) {
                    // Colors are stored exactly as parsed, with no dp conversion.
                    styleCache.put(key, color);
                }
            } else {
                try {
                    //走数值，按dp转换
                    int dp = Integer.parseInt(value);
                    // Numbers are taken as dp and stored as pixels. A value such as "4.5", or one
                    // with an uppercase "0X" prefix (which skips the color branch), fails parseInt
                    // and the default stays.
                    styleCache.put(key, DensityUtil.dpToPx(dp));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void initDefaults() {
        // Clearing and refilling discards the previous call's overrides, so every load starts from
        // the same baseline; sizes are converted from dp at the moment they are stored.
        styleCache.clear();
        //分割线背景颜色
        styleCache.put("rn_divide_line_bg_color", 0xffb8b8b8);
        //奖励红点背景颜色
        styleCache.put("rn_award_bg", 0xffee9922);
        //输入框边框颜色_获取焦点
        styleCache.put("rn_input_bar_focused_stroke_bg", 0xffe0b684);
        //输入框边框颜色_获取焦点前
        styleCache.put("rn_input_bar_un_focused_stroke_bg", 0xffababab);
        //提交按钮字体颜色
        styleCache.put("rn_submit_btn_text_color", 0xffffffff);
        //确认弹窗按钮字体颜色
        styleCache.put("rn_confirm_btn_text_color", 0xffe0b684);
        //手动补录说明弹窗提示内容背景颜色
        styleCache.put("rn_tips_content_bg", 0xffe6e5e5);
        //标题字体颜色
        styleCache.put("rn_title_text_color", 0xff393d40);
        //悬浮按钮字体颜色
        styleCache.put("rn_flot_btn_text_color", 0xff448aca);
        //输入框框圆角
        styleCache.put("rn_input_bar_corner_radius", DensityUtil.dpToPx(3.0F));
        //通过性弹层中  [实名认证] 已认证用户信息
        styleCache.put("rn_demo_real_name_number_text_color", 0xff818283);
        //切换账号字体颜色
        styleCache.put("rn_switch_account_text_color", 0xff393d40);
        //内容字体颜色
        styleCache.put("rn_dialog_content_text_color", 0xff818283);
        //提示框 内容字体颜色
        styleCache.put("rn_tips_content_text_color", 0xff818283);
        //人工客服 标题字体颜色
        styleCache.put("rn_dialog_kefu_tips_text_color", 0xff818283);
        //人工客服 ICON字体颜色
        styleCache.put("rn_dialog_kefu_tips_notice_text_color", 0xffe8c28a);
        //输入框背景_获取焦点
        styleCache.put("rn_input_bar_focused_bg", 0xffffffff);
        //输入框背景_获取焦点前
        styleCache.put("rn_input_bar_unfocused_bg", 0xffffffff);
        //输入框提示文字颜色
        styleCache.put("rn_input_bar_hint_text_color", 0xff9d9fa1);
        //输入框内容字体颜色
        styleCache.put("rn_input_bar_text_color", 0xff393d40);
        //悬浮框 已经认证用户信息
        styleCache.put("rn_flot_time_text_color", 0xffd6d5d5);
        //悬浮框 说明信息
        styleCache.put("rn_flot_content_text_color", 0xfffdf9f9);
        //提示框 按钮上下padding
        styleCache.put("rn_tips_btn_top_bottom_padding", DensityUtil.dpToPx(8.0F));
        //提示框 按钮高度
        styleCache.put("rn_submit_btn_height", DensityUtil.dpToPx(45.0F));
    }


    /**
     * 解析颜色，支持#AARRGGBB、#RRGGBB，以及0x开头的同样格式
     */
    private int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return INVALID_COLOR;
        }
        // Normalizes to # form: "0xFF336699" becomes "#FF336699", and a trailing semicolon copied
        // from the ini line is dropped.
        color = color.replace("0x", "#")
                .replace("0X", "#")
                .replace(";", "")
                .replace(" ", "");

        // Only # followed by exactly 6 or 8 hex digits passes, so a short form such as #FFF is
        // rejected before Color.parseColor sees it.
        if (!isValidColor(color)) {
            RealNameLogger.debug("color:" + color + " config is err");
            return INVALID_COLOR;
        }

        try {
            // A six-digit color gets full opacity, e.g. #336699 gives 0xFF336699.
            return Color.parseColor(color);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return INVALID_COLOR;
    }

    /**
     * 判断是否符合颜色格式
     */
    private boolean isValidColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return false;
        }
        return colorString.matches("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$");
    }

    /**
     * 获取当前的值
     */
    public int getValue(String key) {
        // The key must be one that initDefaults installs; the stored Integer is unboxed to int on
        // return.
        return styleCache.get(key);
    }


    /**
     * 加载样式
     **/
    public void loadStyle(Context context, int code) {
        // Defaults go in before the early return, so code 0 gives the built-in style alone.
        initDefaults();

        if (code == 0) {
            return;
        }

        try {

            if (RealNameManager.getInstance().getType() == 0) {

                // For type 0 the lookup order is a file in the app's internal files directory,
                // e.g. /data/data/<package>/files/base/res3/style.ini for code 3, then the asset
                // base/res3/style.ini, then the asset res3/style.ini.
                String styleFilePath = "/data/data/" + context.getPackageName() + "/files/base/res" + code + "/style.ini";
                File styleFile = new File(styleFilePath);

                InputStream input = null;

                if (!styleFile.exists()) {
                    input = openAsset(context, "base/res" + code + "/style.ini");
                }

                // The second asset path is tried only when both the file and the first asset are
                // missing.
                if (!styleFile.exists() && input == null) {
                    input = openAsset(context, "res" + code + "/style.ini");
                }

                InputStream stream;

                // The file on disk wins over any asset; when it exists, no asset stream was
                // opened.
                if (styleFile.exists()) {
                    stream = new FileInputStream(styleFile);
                } else if (input != null) {
                    stream = input;
                } else {
                    RealNameLogger.info(code + "当前无配置文件,用默认配置值");
                    return;
                }

                Properties props = new Properties();
                try {
                    props.load(stream);
                } finally {
                    // Closing in finally releases the stream even when parsing fails; the
                    // exception still reaches the outer catch.
                    stream.close();
                }

                loadOverrides(props);

            } else if (RealNameManager.getInstance().getType() == 1) {

                // Type 1 reads a single asset path, e.g. fnres/realnameui3/style.ini; any other
                // type keeps only the defaults.
                InputStream stream = openAsset(context, "fnres/realnameui" + code + "/style.ini");

                if (stream != null) {

                    Properties props = new Properties();
                    try {
                        props.load(stream);
                    } finally {
                        stream.close();
                    }

                    loadOverrides(props);
                } else {
                    RealNameLogger.info(code + "当前无配置文件,用默认配置值");
                }
            }

        } catch (Throwable e) {
            // Any failure leaves the defaults in place, plus whatever overrides were applied
            // before the failure.
            e.printStackTrace();
        }
    }


}
