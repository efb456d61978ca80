package com.obvotor.um;

import android.content.Context;

import com.obvotor.gamecenter.GaUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts UMeng analytics with the app key and channel from the manifest meta-data.
 */
public class UmUtil {

    public static void init(Context context) {
        UMConfigure.init(context, GaUtils.getMetaDataByName(context, "UMENG_APPKEY"),
                GaUtils.getMetaDataByName(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
