package com.brivivia.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Images from local files.
 */
public class ImageUtil {

    /**
     * The image file's bitmap, or null when it cannot be read.
     */
    public static Bitmap decodeBitmap(String path) {
        // Decoded at full size; no sampling is applied to large files.
        return BitmapFactory.decodeFile(path);
    }
}
