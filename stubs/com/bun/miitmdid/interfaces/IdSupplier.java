// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves: gives the ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
