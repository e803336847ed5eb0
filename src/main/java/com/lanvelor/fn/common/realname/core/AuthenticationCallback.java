/*
 * Turns the provider's answer to an authentication request into the game's result, updating the
 * repository's shared info along the way.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.model.AuthenticationResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交实名认证的回调，成功时更新认证状态
 */
class AuthenticationCallback extends JsonDataCallback<AuthenticationResult> {

    AuthenticationCallback(RealNameRepository repo, Context context, RealNameCallback<AuthenticationResult> callback) {
        super(repo, callback);
    }

    @Override
    AuthenticationResult parse(JSONObject json) throws JSONException {
        // If auth_status is missing this throws, and JsonDataCallback reports failure -1 with no
        // result; on success the stored auth state is replaced before the game hears of it.
        repo.info.readAuth(json);
        return new AuthenticationResult(repo.info.authStatus, json.optString("message"));
    }
}
