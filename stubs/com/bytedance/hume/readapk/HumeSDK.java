/*
 * Replacement for the Hume APK channel reader: the channel string is the zip comment of the
 * installed APK.
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

public class HumeSDK {

    /**
     * The installed APK's zip comment, or null when it has none or cannot be read.
     */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? null : comment;
        } catch (IOException e) {
            return null;
        }
    }
}
