/*
 * Builds a scrolling list of coupons usable for a given amount and returns the one tapped.
 * onCreate builds the layout in code, adds a title row and a no-coupon row, then calls
 * loadCoupons. loadCoupons posts the amount and appends one row per coupon from the reply, marking
 * the currently selected coupon in red. Each row's click sets RESULT_OK with its coupon under
 * "couponinfo" and finishes, so the no-coupon row returns a null coupon; the title row's click
 * listener is removed.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.CouponState;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择代金券：列出可用于该金额（"money"）的代金券，点选后返回所选的券（"couponinfo"，不使用 = null）；
 * "couponid" 是当前选中的券。
 */
public class CouponChooseActivity extends BaseActivity {

    /**
     * Created in onCreate; addRow adds to it, so rows can only be added after onCreate has built
     * the layout.
     */
    public LinearLayout listLayout;
    private double money;
    private String couponId;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void getIntentData() {
        // Defaults to 0 when the caller passes no amount; it is sent as the "money" param.
        money = getIntent().getDoubleExtra("money", 0);
        // Null when nothing is selected; equals(null) is false, so then no row is marked.
        couponId = getIntent().getStringExtra("couponid");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(listLayout);
        setContentView(scrollView);
        // addRow gives every row a click listener, so the title's listener is cleared right after.
        TextView title = addRow("选择代金券", null);
        title.setTextSize(18);
        title.setOnClickListener(null);
        // The null coupon makes this row return a null "couponinfo", which means no coupon.
        addRow("不使用代金券", null);
        loadCoupons();
    }

    public final void loadCoupons() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("money", money);
        HttpConfig.post(RemoteApiUrls.API_COUPON_LIST, params, CouponState.class, new HttpConfig.Callback<CouponState>() {
            @Override
            public void onSuccess(CouponState data, String msg) {
                for (CouponInfo coupon : data.getCouponList()) {
                    // Coupons of type "11" show their own name; any other type gets text built
                    // from its full and reduce amounts, e.g. amounts whose string forms are 100
                    // and 10 give 满100减10代金券.
                    String text = "11".equals(coupon.getCouponType()) ? coupon.getCouponName()
                            : "满" + coupon.getFullMoney() + "减" + coupon.getReduceMoney() + "代金券";
                    TextView row = addRow(text, coupon);
                    // Rows follow the order of the reply's list, below the two fixed rows; only
                    // the row whose id matches couponId turns red.
                    if (coupon.getCouponId().equals(couponId)) {
                        row.setTextColor(Color.RED);
                    }
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                // On failure only a toast shows, and the list keeps just the title and no-coupon
                // rows.
                showToast(msg);
            }
        });
    }

    /**
     * A row of the list; tapping it returns its coupon.
     */
    public final TextView addRow(String text, final CouponInfo coupon) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(15);
        // 14 dp of padding on each side, converted to pixels for this device.
        int padding = DensityUtil.dp2px(14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon is the one this row was built for; a null coupon still yields
                // RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("couponinfo", coupon));
                finish();
            }
        });
        listLayout.addView(row);
        return row;
    }
}
