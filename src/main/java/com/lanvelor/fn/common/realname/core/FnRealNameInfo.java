package com.lanvelor.fn.common.realname.core;

/**
 * type 1（FN）的实名认证信息
 */
class FnRealNameInfo extends RealNameInfo {
}
