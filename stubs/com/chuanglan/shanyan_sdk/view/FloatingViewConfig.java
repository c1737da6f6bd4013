// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: a floating view on
// the sign-in page between the button and the terms, margins in dp; the builder here has no call that sets one.
package com.chuanglan.shanyan_sdk.view;

import android.view.View;

public class FloatingViewConfig {
    public View view;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
}
