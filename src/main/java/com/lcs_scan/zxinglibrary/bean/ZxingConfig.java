package com.lcs_scan.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Scan settings a caller may pass as the "zxingConfig" extra: whether a found code beeps and
 * vibrates. Both are on by default.
 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public boolean isShake() {
        return isShake;
    }
}
