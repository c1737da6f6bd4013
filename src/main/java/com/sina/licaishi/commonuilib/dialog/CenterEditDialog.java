package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * A centred dialog with a title and one text field, holding at most maxNumber characters when a
 * maximum is given, with no count beside it. Confirm hands the field and its text to the
 * listener, which closes the dialog when it accepts the text; cancel closes it first.
 */
public class CenterEditDialog extends CenterEditBaseDialog {

    private OnCenterTitleItemCliclListener listener;

    public CenterEditDialog(@NonNull Context context, String title, String editHint, String editContent) {
        this(context, title, editHint, editContent, 0);
    }

    public CenterEditDialog(@NonNull Context context, String title, String editHint, String editContent, int maxNumber) {
        super(context, title, editHint, editContent, maxNumber, false);
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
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

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterEditDialog dialog, EditText edit, View v, String content);

        void cancel(CenterEditDialog dialog, View v);
    }
}
