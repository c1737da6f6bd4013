package com.sina.licaishi_weex.event;

/**
 * Posted on the main thread when a JS bundle has been downloaded (and unpacked) into its folder.
 */
public class BundleUrlEvent {
    public final String bundleId;
    /** What the download was started with to tell this copy apart: the bundle's version. */
    public final String bundleMod;
    /** WeexBundleManager.LOAD_NOW when a page waits for this copy, LOAD_NEXT_TIME when it is for the next opening. */
    public final int loadType;

    public BundleUrlEvent(String bundleId, String bundleMod, int loadType) {
        this.bundleId = bundleId;
        this.bundleMod = bundleMod;
        this.loadType = loadType;
    }
}
