package com.sina.licaishicircle.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circle's folding text of a chat message or its quoted comment: the common library's
 * ExpandableTextView (a text that folds to a number of lines and opens on a tap).
 */
public class ExpandableTextView extends com.sina.licaishilibrary.ui.view.ExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
