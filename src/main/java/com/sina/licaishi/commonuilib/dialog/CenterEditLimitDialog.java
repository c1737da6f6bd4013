package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * A centred dialog with a title and one text field that takes at most limit characters. With
 * isMarke (the default) a mark beside the field counts them, such as 3/10. Confirm hands the field
 * and its text to the listener, which closes the dialog when it accepts the text; cancel closes it
 * first.
 */
public class CenterEditLimitDialog extends CenterEditBaseDialog {

    private OnCenterEditLimitItemCliclListener listener;

    public CenterEditLimitDialog(@NonNull Context context, String title, String editHint, String editContent, int limit) {
        this(context, title, editHint, editContent, limit, true);
    }

    public CenterEditLimitDialog(@NonNull Context context, String title, String editHint, String editContent, int limit, boolean isMarke) {
        super(context, title, editHint, editContent, limit, isMarke);
    }

    public void setOnCenterTitleItemClickListener(OnCenterEditLimitItemCliclListener listener) {
        this.listener = listener;
    }

    @Override
    void confirmed(EditText editText, View v, String content) {
        if (listener != null) {
            listener.sure(this, editText, v, content);
        }
    }

    @Override
    void cancelled(View v) {
        if (listener != null) {
            listener.cancel(this, v);
        }
    }

    public interface OnCenterEditLimitItemCliclListener {
        void sure(CenterEditLimitDialog dialog, EditText editText, View v, String content);

        void cancel(CenterEditLimitDialog dialog, View v);
    }
}
