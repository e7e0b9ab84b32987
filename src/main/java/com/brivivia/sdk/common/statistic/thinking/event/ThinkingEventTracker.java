package com.brivivia.sdk.common.statistic.thinking.event;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.entity.JumpInfo;

/**
 * Events for the analytics service, which is not part of this SDK: each event is logged.
 */
public class ThinkingEventTracker {

    /**
     * Every public method ends here, so the event only reaches the log.
     */
    private static void track(String event, String value) {
        LogUtil.d("thinking", event + ": " + value);
    }

    public static void trackPopupClick(String popup) {
        track("popup_click", popup);
    }

    public static void trackServiceClick(String entry) {
        track("service_click", entry);
    }

    public static void trackBannerClick(String banner) {
        track("banner_click", banner);
    }

    public static void trackPromotionClick(String promotion) {
        track("promotion_click", promotion);
    }

    public static void trackPayGuide(String guide) {
        track("pay_guide", guide);
    }

    public static void trackGiftReceived() {
        track("gift_received", "");
    }

    /**
     * A tap on a download dialog's button; page is the dialog's page path.
     */
    public static void trackDownloadDialogClick(String page) {
        track("download_dialog_click", page);
    }

    public static void trackJumpClick(JumpInfo jumpInfo) {
        // jumpInfo must not be null. Its type and param are joined with one space.
        track("jump_click", jumpInfo.getJumpType() + " " + jumpInfo.getJumpParam());
    }
}
