package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

/**
 * A centred dialog with a title and one text field that takes at most limit characters when a
 * limit above 0 is given. When marked and limited, a mark beside the field counts them, such as
 * 3/10. Confirm hands the field and its text to {@link #confirmed}, which closes the dialog when
 * it accepts the text; cancel closes it first, then calls {@link #cancelled}.
 */
abstract class CenterEditBaseDialog extends CenterDialog implements View.OnClickListener {

    private final String title;
    private final String editHint;
    private final String editContent;
    private final int limit;
    private final boolean marked;
    private EditText editText;
    private TextView count;
    private TextView sure;
    private TextView cancel;

    CenterEditBaseDialog(@NonNull Context context, String title, String editHint, String editContent, int limit, boolean marked) {
        super(context);
        this.title = title;
        this.editHint = editHint;
        this.editContent = editContent;
        this.limit = limit;
        this.marked = marked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenteredContent(R.layout.lcs_dialog_layout_edit);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        editText = findViewById(R.id.dialog_edit);
        count = findViewById(R.id.dialog_count);
        editText.setHint(editHint);
        if (limit > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        count.setVisibility(marked && limit > 0 ? View.VISIBLE : View.GONE);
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
            confirmed(editText, v, editText.getText().toString());
        } else if (v == cancel) {
            dismiss();
            cancelled(v);
        }
    }

    /** Tells the listener, if any, of a confirm with the field's text. */
    abstract void confirmed(EditText editText, View v, String content);

    /** Tells the listener, if any, of a cancel. */
    abstract void cancelled(View v);
}
