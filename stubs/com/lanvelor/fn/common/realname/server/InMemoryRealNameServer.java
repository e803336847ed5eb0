/*
 * Answers real-name requests from fields held in memory: most actions reply at once through the
 * callback with JSON built from the public settings and the auth state, authentication sets that
 * state from the ID number, check_charge reads it, unknown actions fail with code 404, and
 * rn_show_kefu gives no reply at all. Each call is counted in requests, and its params are kept in
 * lastParams.
 */
package com.lanvelor.fn.common.realname.server;

import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealNameDataCallback;
import com.lanvelor.fn.common.realname.IRealNameDataProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the real-name (identity) server behind IRealNameDataProvider, which can't be had
 * here. It keeps its state in memory and answers every action at once through the given callback,
 * computed from that state and the request.
 */
public class InMemoryRealNameServer implements IRealNameDataProvider {

    /** Largest single charge a minor may make. */
    public int minorChargeLimit = 50;
    public int chargeStatus = 0;
    public int suspendStatus = 0;
    public int visitorLimitStatus = 0;
    public int maxPlayTime = 90;
    public List<String> messages = new ArrayList<>();
    public boolean showKefu = true;

    /** Requests received, by action. */
    public final Map<String, Integer> requests = new HashMap<>();
    /** The params of the last request. */
    public Map<String, String> lastParams;

    private int authStatus = 0;
    private int minorFlag = -1;

    @Override
    public void getData(String action, Map<String, String> params, IRealNameDataCallback callback) {
        requests.merge(action, 1, Integer::sum);
        lastParams = params;
        try {
            switch (action) {
                case "login_init":
                    callback.onSuccess(authState()
                            .put("charge_status", chargeStatus)
                            .put("suspend_status", suspendStatus)
                            .put("visitor_limit_status", visitorLimitStatus)
                            .put("max_play_time", maxPlayTime)
                            .put("messages", new JSONArray(messages)).toString());
                    break;
                case "authentication":
                    authenticate(params.get("realname"), params.get("idcard"), callback);
                    break;
                case "authentication_examine":
                    callback.onSuccess(authState().toString());
                    break;
                case "check_charge":
                    checkCharge(Integer.parseInt(params.get("money")), callback);
                    break;
                case "rn_is_show_kefu":
                    callback.onSuccess(new JSONObject().put("show", showKefu).toString());
                    break;
                case "rn_show_kefu":
                    break;
                default:
                    callback.onFailure(404, "unknown action " + action);
            }
        } catch (JSONException e) {
            callback.onFailure(500, e.getMessage());
        }
    }

    private JSONObject authState() throws JSONException {
        return new JSONObject().put("auth_status", authStatus).put("minor_flag", minorFlag);
    }

    private void authenticate(String name, String idcard, IRealNameDataCallback callback) throws JSONException {
        if (TextUtils.isEmpty(name)) {
            callback.onFailure(1001, "name is empty");
            return;
        }
        LocalDate birth = null;
        try {
            if (idcard.length() == 18) {
                birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            }
        } catch (RuntimeException e) {
            // not a date: refused below
        }
        if (birth == null) {
            callback.onFailure(1002, "bad ID number");
            return;
        }
        authStatus = 1;
        minorFlag = birth.plusYears(18).isAfter(LocalDate.now()) ? 1 : 0;
        callback.onSuccess(authState().put("message", "authenticated").toString());
    }

    private void checkCharge(int money, IRealNameDataCallback callback) throws JSONException {
        String reason = "";
        if (minorFlag == 1 && money > minorChargeLimit) {
            reason = "a minor may charge at most " + minorChargeLimit;
        } else if (minorFlag != 0 && minorFlag != 1) {
            reason = "not authenticated";
        }
        callback.onSuccess(new JSONObject().put("allowed", reason.isEmpty()).put("message", reason).toString());
    }
}
