package com.brivivia.sdk.common.utils;

import com.brivivia.sdk.R;

/**
 * The SDK's resource ids, by type; each field is the generated R field of the same name.
 */
public class ResIds {

    public static class layout {
        public static final int sdk_layout_title = R.layout.sdk_layout_title;
        public static final int sdk_activity_dialog = R.layout.sdk_activity_dialog;
        public static final int sdk_dialog_app = R.layout.sdk_dialog_app;
        public static final int activity_message = R.layout.activity_message;
        public static final int activity_get_rebate_tip = R.layout.activity_get_rebate_tip;
        public static final int activity_h5_pay = R.layout.activity_h5_pay;
        public static final int activity_scan_qrcode = R.layout.activity_scan_qrcode;
    }

    public static class id {
        public static final int layout_title_bar = R.id.layout_title_bar;
        public static final int iv_title_back = R.id.iv_title_back;
        public static final int tv_title_text = R.id.tv_title_text;
        public static final int iv_title_service = R.id.iv_title_service;
        public static final int layout_title_content = R.id.layout_title_content;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int layout_dialog_content = R.id.layout_dialog_content;
        public static final int btn_dialog_button = R.id.btn_dialog_button;
        public static final int layout_dialog_custom = R.id.layout_dialog_custom;
        public static final int btn_dialog_negative = R.id.btn_dialog_negative;
        public static final int btn_dialog_positive = R.id.btn_dialog_positive;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_rebate_tip = R.id.tv_rebate_tip;
        public static final int btn_rebate_cancel = R.id.btn_rebate_cancel;
        public static final int btn_rebate_confirm = R.id.btn_rebate_confirm;
        public static final int layout_pay_root = R.id.layout_pay_root;
        public static final int web_view = R.id.web_view;
        public static final int iv_pay_type = R.id.iv_pay_type;
        public static final int tv_pay_type = R.id.tv_pay_type;
        public static final int tv_money = R.id.tv_money;
        public static final int iv_qrcode = R.id.iv_qrcode;
    }

    public static class string {
        public static final int app_name = R.string.app_name;
        public static final int rebate_btn_open = R.string.rebate_btn_open;
        public static final int rebate_btn_default = R.string.rebate_btn_default;
    }

    public static class color {
        public static final int sdk_theme = R.color.sdk_theme;
        public static final int dialog_text = R.color.dialog_text;
    }

    public static class drawable {
        public static final int ic_pay_alipay = R.drawable.ic_pay_alipay;
        public static final int ic_pay_wechat = R.drawable.ic_pay_wechat;
    }
}
