/*
 * Fills the repository's shared info from a login_init answer and hands that same object to the
 * game, so later status queries read what was stored here.
 */
package com.lanvelor.fn.common.realname.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * login_init 的回调，填充 repo.info
 */
class LoginInitCallback extends JsonDataCallback<RealNameInfo> {

    LoginInitCallback(RealNameRepository repo, RealNameCallback<RealNameInfo> callback) {
        super(repo, callback);
    }

    @Override
    RealNameInfo parse(JSONObject json) throws JSONException {
        RealNameInfo info = repo.info;
        info.readAuth(json);
        // A missing charge_status gives -1, which hasChargeConfig reads as no config; the two
        // statuses below default to 0.
        info.chargeStatus = json.optInt("charge_status", -1);
        info.suspendStatus = json.optInt("suspend_status");
        info.visitorLimitStatus = json.optInt("visitor_limit_status");
        // A missing max_play_time keeps the current value, which is 180 after init.
        info.maxPlayTime = json.optInt("max_play_time", info.maxPlayTime);
        JSONArray list = json.optJSONArray("messages");
        // Without a messages array the old list stays; with one, the list is replaced whole.
        if (list != null) {
            info.messages = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                info.messages.add(list.optString(i));
            }
        }
        return info;
    }
}
