package com.sina.licaishi_discover.sections.ui.dialog

/**
 * The part's base of its dialogs, the same as the course plugin's: the view comes from
 * getLayoutId(), then initView(), setViewListener() and initData() run once the view is created;
 * the window is transparent and fills the screen.
 */
open class BaseDialogFragment : sina.com.cn.courseplugin.channnel.dialog.BaseDialogFragment()
