package com.lanvelor.fn.common.realname.core;

/**
 * type 0 的实名认证信息
 */
class DefaultRealNameInfo extends RealNameInfo {
}
