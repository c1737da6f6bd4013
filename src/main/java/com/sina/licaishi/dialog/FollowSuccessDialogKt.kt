/*
 * File-private string keys naming image, user id, title and name entries.
 */
package com.sina.licaishi.dialog

private const val ARG_IMAGE = "lcs_image"
private const val ARG_USER_ID = "lcs_uid"
private const val ARG_TITLE = "viewTitle"
private const val ARG_NAME = "lcs_name"
