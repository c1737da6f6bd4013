/*
 * Declares one callback that opens a screen for a CircleEnum target with a parameter map.
 */
package com.sina.licaishilibrary.protocol;

import android.content.Context;

import java.util.Map;

public interface CircleProtocol {
    void turn2Activity(Context context, CircleEnum type, Map params);
}
