/*
 * Pairs the auth_status the server set with its message, as handed to the game after
 * authentication.
 */
package com.lanvelor.fn.common.realname.core.model;

/**
 * 实名认证提交结果
 */
public class AuthenticationResult {

    public final int status;
    public final String message;

    public AuthenticationResult(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
