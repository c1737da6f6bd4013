package com.sina.lcs.interfaces;

/**
 * 自定义主题色
 */
public interface QuotationColorChangeListener {

    /**
     * 横线选中时颜色变化
     *
     * @param color
     */
    void onChange(int color);

}
