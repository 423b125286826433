/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.cmmlib;

/** The SDK's app paths. */
public final class AppUtil {
    private AppUtil() {
    }

    /** The folder where the SDK keeps its data: here under the system's temporary folder. */
    public static String getDataPath(boolean create, boolean external) {
        java.io.File folder = new java.io.File(System.getProperty("java.io.tmpdir"), "zoom");
        if (create) {
            folder.mkdirs();
        }
        return folder.getPath();
    }
}
