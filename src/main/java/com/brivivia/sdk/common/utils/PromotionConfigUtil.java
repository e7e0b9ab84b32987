package com.brivivia.sdk.common.utils;

import com.brivivia.sdk.common.entity.PromotionConfigItem;

import java.util.List;

/**
 * The promotion slots of the SDK config.
 */
public class PromotionConfigUtil {

    private static List<PromotionConfigItem> sItems;

    /**
     * Replaced whole on each config load; null means the config has no slots.
     */
    public static void setConfigItems(List<PromotionConfigItem> items) {
        sItems = items;
    }

    /**
     * The config of a slot, or null when the config has none.
     */
    public static PromotionConfigItem getConfigItem(int slot) {
        if (sItems != null) {
            // The first item with the slot wins; null entries are skipped.
            for (PromotionConfigItem item : sItems) {
                if (item != null && item.getSlot() == slot) {
                    return item;
                }
            }
        }
        return null;
    }
}
