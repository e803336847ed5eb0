/*
 * Writes the provider's show flag into a one-element array owned by the caller, so the answer can
 * be read after getData returns.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealNameDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否显示客服的回调，答案写入 ret[0]，失败时保持原值
 */
class IsShowKefuCallback implements IRealNameDataCallback {

    private final boolean[] ret;

    IsShowKefuCallback(RealNameRepository repo, boolean[] ret) {
        this.ret = ret;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // Text that isn't JSON, or a missing or non-boolean show, throws here; the stack trace
            // prints and ret[0] keeps its value.
            ret[0] = new JSONObject(data).getBoolean("show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
