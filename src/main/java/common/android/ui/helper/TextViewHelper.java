/*
 * Forwards setting text and setting a text color from a resource to the binding library's
 * TextHelper, one call each.
 */
package common.android.ui.helper;

import android.widget.TextView;

import helper.android.view.binding.TextHelper;

public class TextViewHelper {

    public static void setText(TextView view, CharSequence text) {
        TextHelper.setText(view, text);
    }

    public static void setTextColorRes(TextView view, int colorRes) {
        TextHelper.setTextColorRes(view, colorRes);
    }
}
