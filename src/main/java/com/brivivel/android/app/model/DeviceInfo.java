package com.brivivel.android.app.model;

import android.os.Build;

/**
 * The device the app runs on, as "device.describe" reports it.
 */
public class DeviceInfo {

    public String manufacturer;
    public String model;
    public String osVersion;

    public static DeviceInfo create() {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        return info;
    }
}
