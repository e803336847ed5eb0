/*
 * Forwards the filled RealNameInfo, or a failure, to the game's callback without change; the
 * wrapped onStart does nothing.
 */
package com.lanvelor.fn.common.realname.core;

/**
 * initRealName 的回调，把信息交给游戏（onStart 已经调用过）
 */
class InitRealNameCallback implements RealNameCallback<RealNameInfo> {

    private final RealNameCallback<RealNameInfo> callback;

    InitRealNameCallback(RealNameRepository repo, RealNameCallback<RealNameInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(RealNameInfo result) {
        callback.onResult(result);
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onFailure(code, message);
    }
}
