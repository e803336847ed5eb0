/*
 * Parses the provider's answer to a pre-payment check into a ChargeCheckResult for the game.
 */
package com.lanvelor.fn.common.realname.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付前检测的回调
 */
class CheckChargeCallback extends JsonDataCallback<RealNameInfo.ChargeCheckResult> {

    CheckChargeCallback(RealNameRepository repo, RealNameCallback<RealNameInfo.ChargeCheckResult> callback) {
        super(repo, callback);
    }

    @Override
    RealNameInfo.ChargeCheckResult parse(JSONObject json) throws JSONException {
        // A missing allowed field throws, so the game gets onFailure with -1; a missing message
        // becomes an empty string.
        return new RealNameInfo.ChargeCheckResult(json.getBoolean("allowed"), json.optString("message"));
    }
}
