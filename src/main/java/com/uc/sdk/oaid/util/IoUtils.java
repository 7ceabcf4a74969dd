package com.uc.sdk.oaid.util;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes readers, streams and cursors; null is allowed and close errors are only logged.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            Logger.w(t);
        }
    }
}
