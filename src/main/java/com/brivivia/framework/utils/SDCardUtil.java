/*
 * Checks whether external storage is mounted and measures the internal data partition.
 */
package com.brivivia.framework.utils;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getTotalInternalMemorySize() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            // Returns 0 when the partition cannot be stat'ed.
            return 0;
        }
    }
}
