package com.android.uilib.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The lists' item animator: RecyclerView's default one without the cross-fade of a changed row,
 * so that a row updated in place (a message's sending state) does not blink.
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
