package com.sina.licaishilibrary.ui.widget;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrezo.framework.finalteam.PauseOnScrollListener;

/**
 * Both flags go to the base class unchanged. pause and resume forward to ImageLoader.getInstance().
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }


    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }
}
