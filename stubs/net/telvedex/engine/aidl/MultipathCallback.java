// Stand-in for the multipath engine's AIDL interfaces (net.telvedex.engine.aidl), which no registry serves: the
// callback an app hands the engine service. Nothing here calls it: that service exists only on some vendors' phones.
package net.telvedex.engine.aidl;

import android.os.IInterface;

public interface MultipathCallback extends IInterface {
}
