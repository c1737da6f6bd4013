/*
 * Holds one shared FrequencySettings created at class load. buildFrequencySettings re-initialises
 * that same instance, so any reference from getFrequencySettings sees the new values.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.content.Context;

public class SettingsFactory {

    private static final String TAG = "SettingsFactory";

    private static FrequencySettings frequencySettings = new FrequencySettings();

    /**
     * @param autoFit TRUE:网络自适应，否则使用内置的默认配置
     */
    public static void buildFrequencySettings(Context context, boolean autoFit){
        frequencySettings.init(context.getApplicationContext(), autoFit);
    }

    public static FrequencySettings getFrequencySettings() {
        return frequencySettings;
    }
}
