/*
 * Holds the real-name state the repository keeps between requests: auth status, the charge,
 * suspend and visitor-limit statuses, play time and server messages. init resets all of it,
 * login_init and the auth callbacks fill it, and readAuth replaces authInfo as a whole each time.
 */
package com.lanvelor.fn.common.realname.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 实名认证信息，login_init 的结果保存在这里
 */
public abstract class RealNameInfo {

    /**
     * 默认提示语，按错误码取
     */
    public static final String[] DEFAULT_MESSAGES = {
            "请先完成实名认证",
            "实名认证成功",
            "实名信息有误，请重新填写",
            "根据国家规定，未成年人单笔充值不得超过限额",
            "游客体验时间已到，请完成实名认证",
            "当前时段未成年人无法进入游戏"
    };

    String countryCode;
    /**
     * 0 after init, which the repository test reads as not authenticated; only init and readAuth
     * write it.
     */
    int authStatus;
    /**
     * -1 表示还没有充值配置
     */
    int chargeStatus;
    int suspendStatus;
    int visitorLimitStatus;
    /**
     * Play-time limit; init gives 180, and login_init keeps it when the server omits
     * max_play_time.
     */
    int maxPlayTime;
    /**
     * Null after init; server entries, when present and not empty, are used before
     * DEFAULT_MESSAGES, as the repository test shows.
     */
    List<String> messages;
    AuthInfo authInfo;

    /**
     * 重新开始，还没有任何信息
     */
    void init(String countryCode) {
        this.countryCode = countryCode;
        authStatus = 0;
        chargeStatus = -1;
        suspendStatus = 0;
        visitorLimitStatus = 0;
        maxPlayTime = 180;
        messages = null;
        authInfo = null;
    }

    boolean hasChargeConfig() {
        // Only -1 means no config; any server value, 0 included, counts as configured.
        return chargeStatus != -1;
    }

    /**
     * 读取认证状态：auth_status 与 minor_flag
     */
    AuthInfo readAuth(JSONObject json) throws JSONException {
        // getInt throws on a missing auth_status before authInfo is touched, so a bad answer
        // leaves both fields as they were.
        authStatus = json.getInt("auth_status");
        // A missing minor_flag gives -1, which AuthInfo treats as unknown.
        authInfo = new AuthInfo(json.optInt("minor_flag", -1));
        return authInfo;
    }

    public static class AuthInfo {
        //0 成年，1 未成年，其他未知
        public final int minorFlag;

        AuthInfo(int minorFlag) {
            this.minorFlag = minorFlag;
        }
    }

    public static class ChargeCheckResult {
        public final boolean allowed;
        //不允许时的原因
        public final String message;

        ChargeCheckResult(boolean allowed, String message) {
            this.allowed = allowed;
            this.message = message;
        }
    }
}
