package com.sina.licaishi.db;

import android.provider.BaseColumns;

/**
 * The columns every table of the app's database shares.
 */
public interface LcsBaseColumns extends BaseColumns {
}
