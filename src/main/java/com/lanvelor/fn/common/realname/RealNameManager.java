/*
 * Keeps the SDK's process-wide settings, the init type and the visitor tag, in a lazily created
 * singleton. On init it hands the provider to RealNameRepository and then has the repository set
 * itself up for that type and country.
 */
package com.lanvelor.fn.common.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.RealNameRepository;

/**
 * 实名认证入口，游戏通过它启动SDK
 */
public class RealNameManager {

    private static RealNameManager instance;

    private int type;
    /**
     * Starts as "0", which requests send as is_visitor until setTempTag changes it.
     */
    private String tempTag = "0";

    public static RealNameManager getInstance() {
        if (instance == null) {
            synchronized (RealNameManager.class) {
                if (instance == null) {
                    instance = new RealNameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，type 0 默认，1 FN
     */
    public void init(Context context, int type, String countryCode, IRealNameDataProvider dataProvider) {
        this.type = type;
        // Set first, so initByType already sees this provider.
        RealNameRepository.getInstance().setDataProvider(dataProvider);
        RealNameRepository.getInstance().initByType(context, type, countryCode);
    }

    public int getType() {
        return type;
    }

    /**
     * 游客标记，作为is_visitor发送
     */
    public String getTempTag() {
        return tempTag;
    }

    public void setTempTag(String tempTag) {
        this.tempTag = tempTag;
    }
}
