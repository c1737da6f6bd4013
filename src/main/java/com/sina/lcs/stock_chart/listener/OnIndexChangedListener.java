package com.sina.lcs.stock_chart.listener;

import android.view.View;

/**
 * 副图指标改变监听
 */

public interface OnIndexChangedListener {

    /**
     * No-op default, so holders need not keep a null listener.
     */
    OnIndexChangedListener DEFAULT = new OnIndexChangedListener() {

        @Override
        public void onIndexSwitched(View view, String preIndex, String curIndex) {
        }

    };

    /**
     * 副图指标改变回调
     *
     * @param v        组件自身
     * @param preType  更改前的K线指标
     * @param curType  更改后的K线指标
     */
    void onIndexSwitched(View v, String preType, String curType);

}
