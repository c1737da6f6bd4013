package com.sina.lcs.quotation.optional.dialog

/**
 * Bundle key; being private, only code in this file can store or read the argument under it.
 */
private const val ARG_INFORMATION_DATA = "arg_information_data"
