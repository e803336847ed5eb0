/*
 * Base for the callbacks that turn a provider's JSON text into a typed result. Subclasses only
 * parse, and each provider answer reaches the game's callback as exactly one onResult or one
 * onFailure.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealNameDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的JSON，结果或失败交给游戏的回调
 */
abstract class JsonDataCallback<T> implements IRealNameDataCallback {

    final RealNameRepository repo;
    final RealNameCallback<T> callback;

    JsonDataCallback(RealNameRepository repo, RealNameCallback<T> callback) {
        this.repo = repo;
        this.callback = callback;
    }

    abstract T parse(JSONObject json) throws JSONException;

    @Override
    public void onSuccess(String data) {
        T result;
        try {
            result = parse(new JSONObject(data));
        } catch (JSONException e) {
            // Bad JSON or a missing required field becomes failure code -1 with the parser's
            // message; the return keeps onResult from also running.
            onFailure(-1, e.getMessage());
            return;
        }
        callback.onResult(result);
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onFailure(code, message);
    }
}
