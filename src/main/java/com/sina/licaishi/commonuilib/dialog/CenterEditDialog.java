package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

/**
 * A centred dialog with a title and one text field, holding at most maxNumber characters when a
 * maximum is given. Confirm hands the field and its text to the listener, which closes the dialog
 * when it accepts the text; cancel closes it first.
 */
public class CenterEditDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String title;
    private final String editHint;
    private final String editContent;
    private final int maxNumber;
    private EditText editText;
    private TextView sure;
    private TextView cancel;
    private OnCenterTitleItemCliclListener listener;

    public CenterEditDialog(@NonNull Context context, String title, String editHint, String editContent) {
        this(context, title, editHint, editContent, 0);
    }

    public CenterEditDialog(@NonNull Context context, String title, String editHint, String editContent, int maxNumber) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.editHint = editHint;
        this.editContent = editContent;
        this.maxNumber = maxNumber;
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialog_layout_edit);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 5 / 7;
        getWindow().setAttributes(params);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        editText = findViewById(R.id.dialog_edit);
        editText.setHint(editHint);
        if (maxNumber > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
        }
        if (!TextUtils.isEmpty(editContent)) {
            editText.setText(editContent);
            editText.setSelection(editText.length());
        }
        findViewById(R.id.dialog_count).setVisibility(View.GONE);
        sure = findViewById(R.id.dialog_sure);
        cancel = findViewById(R.id.dialog_cancel);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sure) {
            if (listener != null) {
                listener.sure(this, editText, v, editText.getText().toString());
            }
        } else if (v == cancel) {
            dismiss();
            if (listener != null) {
                listener.cancel(this, v);
            }
        }
    }

    public void setWindowAlpa(boolean alpa) {
        CenterTitleDialog.fadeActivity(context, alpa);
    }

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterEditDialog dialog, EditText edit, View v, String content);

        void cancel(CenterEditDialog dialog, View v);
    }
}
