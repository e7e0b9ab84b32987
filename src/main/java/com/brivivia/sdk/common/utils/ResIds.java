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
        public static final int sdk_activity_service_center = R.layout.sdk_activity_service_center;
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
        public static final int activity_h5_pay = R.layout.activity_h5_pay;
        public static final int activity_scan_qrcode = R.layout.activity_scan_qrcode;
        public static final int activity_login = R.layout.activity_login;
        public static final int fragment_login_account = R.layout.fragment_login_account;
        public static final int fragment_reset_password = R.layout.fragment_reset_password;
        public static final int fragment_message = R.layout.fragment_message;
        public static final int activity_identity_collect = R.layout.activity_identity_collect;
        public static final int fragment_register = R.layout.fragment_register;
        public static final int fragment_forgot = R.layout.fragment_forgot;
        public static final int fragment_guest = R.layout.fragment_guest;
        public static final int fragment_third_party = R.layout.fragment_third_party;
        public static final int fragment_auto_login = R.layout.fragment_auto_login;
        public static final int sdk_activity_gift_list = R.layout.sdk_activity_gift_list;
        public static final int sdk_item_gift = R.layout.sdk_item_gift;
        public static final int sdk_dialog_gift = R.layout.sdk_dialog_gift;
        public static final int activity_identity_collect_new = R.layout.activity_identity_collect_new;
        public static final int activity_personal_setting = R.layout.activity_personal_setting;
        public static final int activity_rebind_phone = R.layout.activity_rebind_phone;
        public static final int activity_modify_pwd = R.layout.activity_modify_pwd;
        public static final int activity_modify_pwd_by_phone = R.layout.activity_modify_pwd_by_phone;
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
        public static final int layout_root = R.id.layout_root;
        public static final int layout_wechat = R.id.layout_wechat;
        public static final int layout_online_service = R.id.layout_online_service;
        public static final int layout_manual_service = R.id.layout_manual_service;
        public static final int layout_contacts = R.id.layout_contacts;
        public static final int layout_phone = R.id.layout_phone;
        public static final int layout_email = R.id.layout_email;
        public static final int layout_url = R.id.layout_url;
        public static final int layout_qq = R.id.layout_qq;
        public static final int layout_announcement = R.id.layout_announcement;
        public static final int tv_wechat = R.id.tv_wechat;
        public static final int tv_wechat_tip = R.id.tv_wechat_tip;
        public static final int tv_phone_title = R.id.tv_phone_title;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_email_title = R.id.tv_email_title;
        public static final int tv_email = R.id.tv_email;
        public static final int tv_url_title = R.id.tv_url_title;
        public static final int tv_url = R.id.tv_url;
        public static final int tv_qq_title = R.id.tv_qq_title;
        public static final int tv_qq = R.id.tv_qq;
        public static final int tv_announcement = R.id.tv_announcement;
        public static final int tv_manual_service = R.id.tv_manual_service;
        public static final int tv_notice = R.id.tv_notice;
        public static final int banner_layout = R.id.banner_layout;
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
        public static final int layout_pay_root = R.id.layout_pay_root;
        public static final int web_view = R.id.web_view;
        public static final int iv_pay_type = R.id.iv_pay_type;
        public static final int tv_pay_type = R.id.tv_pay_type;
        public static final int tv_money = R.id.tv_money;
        public static final int iv_qrcode = R.id.iv_qrcode;
        public static final int layout_container = R.id.layout_container;
        public static final int tv_account = R.id.tv_account;
        public static final int tv_switch_account = R.id.tv_switch_account;
        public static final int tv_version = R.id.tv_version;
        public static final int tv_filing_number = R.id.tv_filing_number;
        public static final int et_phone = R.id.et_phone;
        public static final int et_code = R.id.et_code;
        public static final int et_password = R.id.et_password;
        public static final int tv_send_code = R.id.tv_send_code;
        public static final int btn_submit = R.id.btn_submit;
        public static final int iv_back = R.id.iv_back;
        public static final int layout_form = R.id.layout_form;
        public static final int tv_help = R.id.tv_help;
        public static final int layout_message = R.id.layout_message;
        public static final int tv_message = R.id.tv_message;
        public static final int layout_real_name_content = R.id.layout_real_name_content;
        public static final int et_real_name = R.id.et_real_name;
        public static final int et_id_number = R.id.et_id_number;
        public static final int btn_real_name_submit = R.id.btn_real_name_submit;
        public static final int iv_real_name_close = R.id.iv_real_name_close;
        public static final int tv_real_name_tip = R.id.tv_real_name_tip;
        public static final int et_account = R.id.et_account;
        public static final int tv_to_login = R.id.tv_to_login;
        public static final int tv_guest = R.id.tv_guest;
        public static final int tv_third_party = R.id.tv_third_party;
        public static final int tv_forgot = R.id.tv_forgot;
        public static final int tv_register = R.id.tv_register;
        public static final int layout_users = R.id.layout_users;
        public static final int btn_wechat = R.id.btn_wechat;
        public static final int btn_qq = R.id.btn_qq;
        public static final int tv_gift_name = R.id.tv_gift_name;
        public static final int tv_gift_desc = R.id.tv_gift_desc;
        public static final int btn_gift_action = R.id.btn_gift_action;
        public static final int tv_gift_code = R.id.tv_gift_code;
        public static final int scroll_view = R.id.scroll_view;
        public static final int et_name = R.id.et_name;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_desc = R.id.tv_desc;
        public static final int layout_setting_items = R.id.layout_setting_items;
        public static final int layout_float_view = R.id.layout_float_view;
        public static final int layout_bind_phone = R.id.layout_bind_phone;
        public static final int layout_real_name = R.id.layout_real_name;
        public static final int layout_modify_pwd = R.id.layout_modify_pwd;
        public static final int layout_service = R.id.layout_service;
        public static final int layout_logout = R.id.layout_logout;
        public static final int switch_float_view = R.id.switch_float_view;
        public static final int tv_bind_phone = R.id.tv_bind_phone;
        public static final int tv_real_name_status = R.id.tv_real_name_status;
        public static final int et_original_code = R.id.et_original_code;
        public static final int et_new_phone = R.id.et_new_phone;
        public static final int et_new_code = R.id.et_new_code;
        public static final int tv_get_original_code = R.id.tv_get_original_code;
        public static final int tv_get_new_code = R.id.tv_get_new_code;
        public static final int et_old_password = R.id.et_old_password;
    }

    public static class string {
        public static final int app_name = R.string.app_name;
        public static final int rebate_btn_open = R.string.rebate_btn_open;
        public static final int rebate_btn_default = R.string.rebate_btn_default;
        public static final int service_faq_title = R.string.service_faq_title;
        public static final int version_prefix = R.string.version_prefix;
        public static final int gift_title = R.string.gift_title;
        public static final int gift_receive = R.string.gift_receive;
        public static final int gift_copy = R.string.gift_copy;
        public static final int identity_default_tip = R.string.identity_default_tip;
    }

    public static class color {
        public static final int sdk_theme = R.color.sdk_theme;
        public static final int divider = R.color.divider;
        public static final int manual_service_start = R.color.manual_service_start;
        public static final int manual_service_end = R.color.manual_service_end;
        public static final int list_background = R.color.list_background;
        public static final int dialog_text = R.color.dialog_text;
        public static final int text_enabled = R.color.text_enabled;
        public static final int text_disabled = R.color.text_disabled;
        public static final int divider_line = R.color.divider_line;
    }

    public static class drawable {
        public static final int ic_pay_alipay = R.drawable.ic_pay_alipay;
        public static final int ic_pay_wechat = R.drawable.ic_pay_wechat;
    }
}
