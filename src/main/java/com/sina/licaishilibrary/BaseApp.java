/*
 * Application subclass that holds two module protocol objects handed in from outside and offers a
 * hard process exit. The circle protocol sits in a public field filled by setCircleProtocol. The
 * common module protocol is private behind a setter and getter, so the getter returns null until
 * the setter has been called.
 */
package com.sina.licaishilibrary;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.pelrezo.framework.FrameworkApp;

public class BaseApp extends FrameworkApp implements ViewModelStoreOwner {

    public CircleProtocol agreementData;

    //退出应用程序
    public static void exit() {
        // Ends the app by killing its own process id, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private CommonModuleProtocol mCommonModuleProtocol;
    public CommonModuleProtocol getCommonModuleProtocol(){
        return mCommonModuleProtocol;
    }
    public void setCircleProtocol(CircleProtocol agreementData) {
        this.agreementData = agreementData;
    }

    public void setCommonModuleProtocol(CommonModuleProtocol mCommonModuleProtocol) {
        this.mCommonModuleProtocol = mCommonModuleProtocol;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return null;
    }
}
