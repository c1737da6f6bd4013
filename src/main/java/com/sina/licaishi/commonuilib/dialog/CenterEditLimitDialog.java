package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

/**
 * A centred dialog with a title and one text field that takes at most limit characters. With
 * isMarke (the default) a mark beside the field counts them, such as 3/10. Confirm hands the field
 * and its text to the listener, which closes the dialog when it accepts the text; cancel closes it
 * first.
 */
public class CenterEditLimitDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String title;
    private final String editHint;
    private final String editContent;
    private final int limit;
    private final boolean isMarke;
    private EditText editText;
    private TextView count;
    private TextView sure;
    private TextView cancel;
    private OnCenterEditLimitItemCliclListener listener;

    public CenterEditLimitDialog(@NonNull Context context, String title, String editHint, String editContent, int limit) {
        this(context, title, editHint, editContent, limit, true);
    }

    public CenterEditLimitDialog(@NonNull Context context, String title, String editHint, String editContent, int limit, boolean isMarke) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.editHint = editHint;
        this.editContent = editContent;
        this.limit = limit;
        this.isMarke = isMarke;
    }

    public void setOnCenterTitleItemClickListener(OnCenterEditLimitItemCliclListener listener) {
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
        count = findViewById(R.id.dialog_count);
        editText.setHint(editHint);
        if (limit > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        count.setVisibility(isMarke && limit > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        if (!TextUtils.isEmpty(editContent)) {
            editText.setText(editContent);
            editText.setSelection(editText.length());
        }
        showCount();
        sure = findViewById(R.id.dialog_sure);
        cancel = findViewById(R.id.dialog_cancel);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void showCount() {
        count.setText(editText.length() + "/" + limit);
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

    public interface OnCenterEditLimitItemCliclListener {
        void sure(CenterEditLimitDialog dialog, EditText editText, View v, String content);

        void cancel(CenterEditLimitDialog dialog, View v);
    }
}
