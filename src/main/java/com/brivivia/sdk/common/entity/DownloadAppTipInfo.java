package com.brivivia.sdk.common.entity;

/**
 * 充值结果里的下载盒子提示（查询结果的一部分）
 */
public class DownloadAppTipInfo {
}
