/*
 * Holds the real-name verification state for the app and sends every server request through a
 * pluggable IRealNameDataProvider, using request names such as login_init or authentication. One
 * lazily created instance owns the RealNameInfo model, which initByType creates and the status
 * queries read; those queries answer false or null while the model is absent. setDataProvider has
 * to run before any request method, because they call the provider directly. Results go back
 * through RealNameCallback objects, each wrapped in a per-request callback class that also
 * receives this repository.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.model.AuthenticationResult;
import com.lanvelor.fn.common.realname.log.RealNameLogger;

import java.util.HashMap;
import java.util.Map;

public class RealNameRepository {

    /**
     * Current configuration and status model; it is null until initByType runs, and the query
     * methods below treat null as the negative answer.
     */
    RealNameInfo info;
    private IRealNameDataProvider dataProvider;
    private static RealNameRepository instance;


    private boolean visitor = false;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static RealNameRepository getInstance() {
        if (instance == null) {
            synchronized (RealNameRepository.class) {
                if (instance == null) {
                    instance = new RealNameRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Looks up a message by index: it uses the server list when that list is long enough and the
     * entry is non-empty, otherwise the built-in default at the same index. For example, with
     * three server messages, code 5 falls back to DEFAULT_MESSAGES[5], and code 1 with an empty
     * entry falls back too.
     */
    public String getMessage(int code) {
        if (info == null || info.messages == null || info.messages.size() <= code) {
            return RealNameInfo.DEFAULT_MESSAGES[code];
        } else if (!TextUtils.isEmpty(info.messages.get(code))) {
            return info.messages.get(code);
        }
        return RealNameInfo.DEFAULT_MESSAGES[code];
    }


    /**
     * 支付前先检测
     */
    public void checkCharge(Context context,
                            int money,
                            RealNameCallback<RealNameInfo.ChargeCheckResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The amount is sent as a decimal string, e.g. 600 becomes "600".
        params.put("money", money + "");
        dataProvider.getData("check_charge",
                params,
                new CheckChargeCallback(this, callback));
    }


    public void initByType(Context context, int type, String countryCode) {
        // Only the first call picks the model class, 0 for the default one and 1 for the other;
        // later calls keep the existing model and only re-run init with the new country code.
        if (info == null) {
            if (type == 0) {
                info =  new DefaultRealNameInfo();
            } else if (type == 1) {
                info = new FnRealNameInfo();
            }
        }
        info.init(countryCode);
    }

    /**
     * 初始化实名认证，请求登录初始化配置
     */
    public void initRealName(Context context, RealNameCallback<RealNameInfo> callback) {
        // A null callback means no request is made at all.
        if (callback == null) {
            return;
        }

        callback.onStart();
        // Reuses the shared login_init request, with InitRealNameCallback adapting its result for
        // the caller.
        requestLoginInit(context, new InitRealNameCallback(this, callback));
    }

    /**
     * 提交实名认证
     */
    public void authenticate(Context context,
                             String name,
                             String idcard,
                             RealNameCallback<AuthenticationResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("idcard", idcard);
        // The visitor tag comes from RealNameManager, not from this class's visitor flag.
        params.put("is_visitor", RealNameManager.getInstance().getTempTag());
        dataProvider.getData("authentication",
                params,
                new AuthenticationCallback(this, context, callback));
    }

    /**
     * 设置数据提供者
     */
    public void setDataProvider(IRealNameDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }


    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public void showKefu() {
        // No params and no callback, so nothing comes back to the caller.
        dataProvider.getData("rn_show_kefu", null, null);
    }


    public void fetchChargeStatus(Context context, RealNameCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();

        // A cached charge config answers at once with no server round trip; otherwise login_init
        // is requested and ChargeStatusCallback reports the status.
        if (info != null && info.hasChargeConfig()) {
            RealNameLogger.debug("已经有充值配置信息，不需要去请求服务器" + info.chargeStatus);
            callback.onResult(info.chargeStatus);
        } else {
            requestLoginInit(context, new ChargeStatusCallback(this, callback));
        }
    }



    /**
     * 初始化配置
     */
    public void requestLoginInit(Context context, RealNameCallback<RealNameInfo> callback) {
        dataProvider.getData("login_init", null, new LoginInitCallback(this,callback));
    }

    public boolean isShowKefu() {
        // The one-element array lets the callback write its answer. The value is read as soon as
        // getData returns, so the result stays true unless the provider calls back before
        // returning.
        boolean[] ret = {true};
        dataProvider.getData("rn_is_show_kefu", null, new IsShowKefuCallback(this, ret));

        return ret[0];
    }


    public RealNameInfo getInfo() {
        return info;
    }




    /**
     * 检查实名认证
     */
    public void examineAuthentication(Context context, RealNameCallback<RealNameInfo.AuthInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("is_visitor", RealNameManager.getInstance().getTempTag());
        dataProvider.getData("authentication_examine",
                params,
                new ExamineAuthenticationCallback(this, context, callback));
    }

    /**
     * 内存中获取认证信息
     */
    public RealNameInfo.AuthInfo getAuthInfo() {
        if (info != null) {
            return info.authInfo;
        }
        return null;
    }


    /**
     * 是否实名认证了
     */
    public boolean isAuthenticated() {
        if (info == null) {
            return false;
        }
        // Status 1 and 2 both count as authenticated; any other value, including 0, does not.
        return info.authStatus == 1 || info.authStatus == 2;
    }

    /**
     * 是否充值了
     */
    public boolean isRecharged() {
        if (info == null) {
            return false;
        }
        // Same rule as authentication: charge status 1 or 2 counts as recharged.
        return info.chargeStatus == 1 || info.chargeStatus == 2;
    }

    public boolean isSuspended() {
        if (info == null) {
            return false;
        }
        return info.suspendStatus == 1;
    }

    public boolean isMinor() {
        // Both isMinor and isAdult need auth info; with none, or with a minorFlag other than 0 or
        // 1, both return false.
        return getAuthInfo() != null && getAuthInfo().minorFlag == 1;
    }

    public boolean isAdult() {
        return getAuthInfo() != null && getAuthInfo().minorFlag == 0;
    }


    /**
     * 游客是否受限了
     */
    public boolean isVisitorLimited() {
        if (info == null) {
            return false;
        }
        return info.visitorLimitStatus == 1;
    }


    public boolean isVisitor() {
        return visitor;
    }

    public int getMaxPlayTime() {
        if (getInstance().getInfo() != null) {
            return getInstance().getInfo().maxPlayTime;
        }
        // 180 is the fallback when no model exists yet.
        return 180;
    }

}
