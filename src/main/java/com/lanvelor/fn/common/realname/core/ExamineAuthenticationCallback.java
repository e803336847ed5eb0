/*
 * Reads auth_status and minor_flag from the provider into the repository's info and hands the game
 * the new AuthInfo, the same object the info now holds.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查实名认证的回调，更新认证状态
 */
class ExamineAuthenticationCallback extends JsonDataCallback<RealNameInfo.AuthInfo> {

    ExamineAuthenticationCallback(RealNameRepository repo, Context context, RealNameCallback<RealNameInfo.AuthInfo> callback) {
        super(repo, callback);
    }

    @Override
    RealNameInfo.AuthInfo parse(JSONObject json) throws JSONException {
        return repo.info.readAuth(json);
    }
}
