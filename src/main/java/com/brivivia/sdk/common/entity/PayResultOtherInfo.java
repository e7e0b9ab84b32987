package com.brivivia.sdk.common.entity;

/**
 * 充值结果的其他信息（查询结果的一部分）
 */
public class PayResultOtherInfo {
}
