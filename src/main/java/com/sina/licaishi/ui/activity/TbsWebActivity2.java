/*
 * Share-capable activity that adds nothing to BaseShareActivity.
 */
package com.sina.licaishi.ui.activity;

public class TbsWebActivity2 extends BaseShareActivity {
}
