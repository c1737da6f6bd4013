/*
 * Keeps the device OAID in memory. The value is loaded from preferences when one is saved and
 * otherwise requested through MiitHelper. The helper's callback stores the value and refreshes the
 * HTTP headers. initOAID starts the request; getOaid serves the cached or saved value.
 */
package com.sina.licaishi.util.deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.sina.licaishi.util.MiitHelper;
import com.sina.licaishi.util.network.SylHeader;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.PrefUtil;

public class SylOaid {


    private static String mOaid = "";

    /**
     * Only a non-empty oaid replaces the cache and the saved preference. The header refresh still
     * runs on every callback, empty or not.
     */
    private static MiitHelper.AppIdsUpdater mAppIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String oaid) {
            String log = "++++++++++++++++++++++++++++++++++++++++++++++++++++++mOaid: \n" + oaid;
            if (!TextUtils.isEmpty(oaid)) {
                mOaid = oaid;
                PrefUtil.put(FrameworkApp.getInstance(), "OAID", oaid);
            }
            //register new OAID, then update http-headers in time.
            SylHeader.refreshHeader();
        }
    };

    public static String getOaid() {
        //if hasn't registered the OAID on the instance, use the saved one.
        if(TextUtils.isEmpty(mOaid)){
            mOaid = (String) PrefUtil.get(FrameworkApp.getInstance(), "OAID", "");
        }
        return mOaid;
    }

    public static void initOAID(Context context){
        //从缓存获取，为空需要获取
        try{
            // A saved OAID skips the request entirely. Exceptions from the lookup are caught and
            // printed, not thrown to the caller.
            mOaid = (String) PrefUtil.get(context, "OAID", "");
            if(!TextUtils.isEmpty(mOaid)){
                return;
            }
            MiitHelper miitHelper = new MiitHelper(mAppIdsUpdater);
            miitHelper.getDeviceIds(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
