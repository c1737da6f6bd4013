// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves: receives the ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
