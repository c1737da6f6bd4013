package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that includes one of its views (the custom layout) into another of its views
 * (the anchor layout): once both ids are set, the custom view is moved into the anchor group.
 */
public class RelativeInclude extends RelativeLayout {

    private int anchorLayoutId = View.NO_ID;
    private int customLayoutId = View.NO_ID;

    public RelativeInclude(Context context) {
        super(context);
    }

    public RelativeInclude(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeInclude(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnchorLayoutId(int id) {
        anchorLayoutId = id;
        include();
    }

    public void setCustomLayoutId(int id) {
        customLayoutId = id;
        include();
    }

    private void include() {
        if (anchorLayoutId == View.NO_ID || customLayoutId == View.NO_ID) {
            return;
        }
        View anchor = findViewById(anchorLayoutId);
        View custom = findViewById(customLayoutId);
        if (!(anchor instanceof ViewGroup) || custom == null || custom == anchor
                || custom.getParent() == anchor || !(custom.getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) custom.getParent()).removeView(custom);
        ((ViewGroup) anchor).addView(custom);
    }
}
