package com.lanvelor.fn.common.realname;

import java.util.Map;

/**
 * 数据提供者，由游戏传入，负责向实名服务器请求数据
 */
public interface IRealNameDataProvider {

    /**
     * 请求action，结果交给callback；callback可为null
     */
    void getData(String action, Map<String, String> params, IRealNameDataCallback callback);
}
