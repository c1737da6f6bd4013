/*
 * Requests the device OAID through MdidSdkHelper and passes it to an AppIdsUpdater callback.
 * getDeviceIds() calls InitSdk with this object as the SDK listener. The SDK then calls OnSupport,
 * which forwards the OAID only when a supplier is given. The InitSdk return code is compared
 * against known error codes after the call.
 */
package com.sina.licaishi.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener ;

    public  MiitHelper(AppIdsUpdater lister){
        _listener = lister;
    }

    //OAID 回调接口
    public  interface AppIdsUpdater{
        void OnIdsAvalid(String oaid );
    }

    //初始化 MdidSdk，结果通过 OnSupport 回调
    private int CallFromReflect(Context context){
        // Returns the code from InitSdk. The ID itself arrives later through OnSupport.
        return MdidSdkHelper.InitSdk(context,true,this );
    }

    //supplier 不为空时取出 OAID，通过接口回调返回
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier no callback is made, so the updater never hears anything for this
        // request.
        if(_supplier==null)
        {
            return;
        }
        String oaid = _supplier.getOAID();

        if(_listener!=null){
            _listener.OnIdsAvalid(oaid);
        }
    }

    //获取设备IDS
    public void getDeviceIds(Context cxt) {
        // The start and end times and the error message are all local to this method, and it
        // returns nothing to the caller.
        long timeStart= System.currentTimeMillis();

        //获取设备id的调用接口
        int errCode = CallFromReflect(cxt);

        long timeGetBusid= System.currentTimeMillis();
        if(errCode== 1008612){
            String msg = "====MdidSdkHelper.InitSdk========" + errCode + "==" + "ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT";
        }else if(errCode== 1008613){
            String msg = "====MdidSdkHelper.InitSdk========" + errCode + "==" + "ErrorCode.INIT_ERROR_LOAD_CONFIGFILE";
        }else if(errCode== 1008611){
            String msg = "====MdidSdkHelper.InitSdk========" + errCode + "==" + "ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT";
        }else if(errCode== 1008614){
            String msg = "====MdidSdkHelper.InitSdk========" + errCode + "==" + "ErrorCode.INIT_ERROR_RESULT_DELAY";
        }else if(errCode== 1008615){
            String msg = "====MdidSdkHelper.InitSdk========" + errCode + "==" + "ErrorCode.INIT_HELPER_CALL_ERROR";
        }else{
            String msg = "====MdidSdkHelper.InitSdk========" + errCode;
        }

    }
}
