/*
 * Adapts a callback on the whole RealNameInfo into one that hands the game only chargeStatus,
 * passing failures through unchanged. Its own onStart is empty.
 */
package com.lanvelor.fn.common.realname.core;

/**
 * fetchChargeStatus 的回调，把充值状态交给游戏
 */
class ChargeStatusCallback implements RealNameCallback<RealNameInfo> {

    private final RealNameCallback<Integer> callback;

    ChargeStatusCallback(RealNameRepository repo, RealNameCallback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(RealNameInfo result) {
        callback.onResult(result.chargeStatus);
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onFailure(code, message);
    }
}
