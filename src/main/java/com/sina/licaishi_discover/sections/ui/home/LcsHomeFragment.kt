package com.sina.licaishi_discover.sections.ui.home

/**
 * Shared key name, so readers and writers must use this exact string.
 */
const val LCS_HOME_START_COUNT = "lcs_home_start_count"
