/*
 * The game's side of each request: a start signal, then either a result or a failure.
 */
package com.lanvelor.fn.common.realname.core;

/**
 * 游戏的回调
 */
public interface RealNameCallback<T> {

    void onStart();

    void onResult(T result);

    /**
     * 请求被拒绝或失败
     */
    void onFailure(int code, String message);
}
