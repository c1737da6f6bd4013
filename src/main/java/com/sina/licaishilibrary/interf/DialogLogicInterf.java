/*
 * Contract for dialog behaviour split into steps: closing, filling the title, content and both
 * buttons, and attaching click listeners.
 */
package com.sina.licaishilibrary.interf;

public interface DialogLogicInterf {
    /**
     * 关闭弹窗界面
     */
    void closeDialog();

    /**
     * 设置标题内容显示及隐藏等
     */
    void setTitle();

    /**
     * 处理左边按钮的显示及隐藏等
     */
    void setLeftButtonText();


    /**
     * 处理右边按钮的显示及隐藏等
     */
    void setRightButtonText();

    /**
     * 处理内容部分的显示及隐藏操作等
     */
    void setContent();

    /**
     * 设置点击按钮监听
     */
    void setListenser();
}
