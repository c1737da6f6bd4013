/*
 * Gives subclasses one app-private SharedPreferences file, always opened under the same name, for
 * storing their settings.
 */
package com.nortevio.chart.permission;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigHelper {
  private static final String FILE_NAME = "pre_load_config";

  protected static SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }
}
