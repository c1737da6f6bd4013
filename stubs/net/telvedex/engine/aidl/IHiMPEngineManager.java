// Stand-in for the multipath engine's AIDL interfaces (net.telvedex.engine.aidl), which no registry serves: the engine
// service's interface. The service exists only on some vendors' phones, so Stub.asInterface finds only an
// implementation living in this process (no remote proxy is written).
package net.telvedex.engine.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHiMPEngineManager extends IInterface {
    int getMultipathState(String packageName) throws RemoteException;

    int setMultipathGuide(String packageName, MultipathCallback callback, String sdkName, String sdkVersion)
            throws RemoteException;

    int setMultipathApp(String packageName, String appListParamJson, MultipathCallback callback, String sdkName,
            String sdkVersion) throws RemoteException;

    int getMultipathPolicy(String packageName, String sdkName, String sdkVersion) throws RemoteException;

    int enableMultipathPolicy(String packageName, String flowScaleParamJson, String policyParamJson,
            MultipathCallback callback, String sdkName, String sdkVersion) throws RemoteException;

    int disableMultipathPolicy(String packageName, String flowScaleParamJson, String sdkName, String sdkVersion)
            throws RemoteException;

    void setFlowScale(String packageName, int flowScale, String sdkName, String sdkVersion) throws RemoteException;

    void setFlowType(String packageName, int flowType, String sdkName, String sdkVersion) throws RemoteException;

    void setFlowLimit(String packageName, int flowBytes, String sdkName, String sdkVersion) throws RemoteException;

    abstract class Stub extends Binder implements IHiMPEngineManager {
        public static final String DESCRIPTOR = "net.telvedex.engine.aidl.IHiMPEngineManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The engine behind the binder, or null when it is not one living in this process. */
        public static IHiMPEngineManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHiMPEngineManager ? (IHiMPEngineManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
