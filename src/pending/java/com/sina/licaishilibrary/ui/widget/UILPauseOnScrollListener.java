package com.sina.licaishilibrary.ui.widget;

import com.nostra13.sinaimageloader.core.d;
import com.pelrezo.framework.finalteam.PauseOnScrollListener;

/**
 * Both flags go to the base class unchanged. pause and resume forward to d.i().
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }


    @Override
    public void pause() {
        d.i().k();
    }

    @Override
    public void resume() {
        d.i().l();
    }
}
