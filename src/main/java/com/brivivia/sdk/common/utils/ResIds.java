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
        public static final int sdk_layout_list = R.layout.sdk_layout_list;
        public static final int sdk_activity_service_faq = R.layout.sdk_activity_service_faq;
        public static final int sdk_activity_service_msg = R.layout.sdk_activity_service_msg;
        public static final int sdk_item_faq = R.layout.sdk_item_faq;
        public static final int sdk_item_faq_landscape = R.layout.sdk_item_faq_landscape;
        public static final int sdk_item_service_msg = R.layout.sdk_item_service_msg;
        public static final int sdk_item_service_msg_landscape = R.layout.sdk_item_service_msg_landscape;
        public static final int sdk_item_sell_account = R.layout.sdk_item_sell_account;
        public static final int sdk_view_list_bottom = R.layout.sdk_view_list_bottom;
        public static final int sdk_view_sell_account_rule = R.layout.sdk_view_sell_account_rule;
        public static final int activity_personal_msg = R.layout.activity_personal_msg;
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
        public static final int layout_list_container = R.id.layout_list_container;
        public static final int recycler_view = R.id.recycler_view;
        public static final int btn_title_action = R.id.btn_title_action;
        public static final int tv_faq_question = R.id.tv_faq_question;
        public static final int tv_faq_answer = R.id.tv_faq_answer;
        public static final int tv_msg_title = R.id.tv_msg_title;
        public static final int tv_msg_time = R.id.tv_msg_time;
        public static final int tv_msg_content = R.id.tv_msg_content;
        public static final int tv_msg_link = R.id.tv_msg_link;
        public static final int tv_alt_name = R.id.tv_alt_name;
        public static final int tv_alt_price = R.id.tv_alt_price;
        public static final int tv_rule_tip = R.id.tv_rule_tip;
        public static final int layout_fragment_container = R.id.layout_fragment_container;
    }

    public static class string {
        public static final int app_name = R.string.app_name;
        public static final int rebate_btn_open = R.string.rebate_btn_open;
        public static final int rebate_btn_default = R.string.rebate_btn_default;
        public static final int service_faq_title = R.string.service_faq_title;
    }

    public static class color {
        public static final int sdk_theme = R.color.sdk_theme;
        public static final int list_background = R.color.list_background;
    }

    public static class drawable {
    }
}
