/*
 * Answer of the pay page's start (api 205); PayPresenter saves its user info as the session user
 * when present, then hands the whole result to its view.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.CouponState;
import com.brivivia.sdk.common.entity.PayExtraInfo;
import com.brivivia.sdk.common.user.UserInfo;

/**
 * 充值页初始化：实付金额与补贴活动、代金券状态，以及用户的最新余额。
 */
public class PayInfoResult {
    private PayExtraInfo payextra;
    private CouponState couponstate;
    private UserInfo userinfo;

    public PayExtraInfo getPayExtra() {
        return payextra;
    }

    public CouponState getCouponState() {
        return couponstate;
    }

    public UserInfo getUserInfo() {
        return userinfo;
    }
}
