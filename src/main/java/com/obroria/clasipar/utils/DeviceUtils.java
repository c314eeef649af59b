/*
 * Hashes the device's Settings.Secure ANDROID_ID with CommonUtils.md5 and upper-cases the result;
 * a null context gives an empty string instead.
 */
package com.obroria.clasipar.utils;

import android.content.Context;
import android.provider.Settings;

import io.fabric.sdk.android.services.common.CommonUtils;

public class DeviceUtils {
    public static String adMobDeviceID(Context context){
        String adMobId = "";
        if (context != null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String hashedId = CommonUtils.md5(deviceId);
            adMobId= hashedId.toUpperCase();
        }
        return adMobId;
    }
}
