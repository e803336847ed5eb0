/*
 * Carries a provider's answer back to the SDK: the raw JSON text on success, or a code and a
 * message on failure.
 */
package com.lanvelor.fn.common.realname;

/**
 * 数据提供者的回调：服务器返回的JSON文本，或失败
 */
public interface IRealNameDataCallback {

    void onSuccess(String data);

    void onFailure(int code, String message);
}
