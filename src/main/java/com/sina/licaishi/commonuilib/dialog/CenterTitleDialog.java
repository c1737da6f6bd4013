/*
 * Shows a confirm dialog with two buttons inside the parent dialog's frame. The constructors only
 * store the texts. onCreate puts the title layout in place through setCenteredContent, fills it in
 * and sends both buttons' clicks to onClick. onClick closes the dialog and then tells the listener
 * which of the two views was tapped. The listener is read at click time, so it can be set before
 * or after the dialog shows.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.licaishi.commonuilib.R;

/**
 * A centred dialog with a title, an optional message and two buttons. A button closes the dialog
 * and then tells the listener.
 */
public class CenterTitleDialog extends CenterDialog implements View.OnClickListener {

    private final String title;
    private final String content;
    private TextView sure;
    private TextView cancel;
    private OnCenterTitleItemCliclListener listener;

    public CenterTitleDialog(@NonNull Context context, String title) {
        // The message is passed as null, so onCreate hides the message line and only the title
        // shows.
        this(context, null, title);
    }

    public CenterTitleDialog(@NonNull Context context, String content, String title) {
        super(context);
        this.title = title;
        this.content = content;
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenteredContent(R.layout.lcs_dialog_layout_title);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        TextView message = findViewById(R.id.dialog_text);
        // A null message and an empty one are handled the same way, so a title-only dialog has no
        // blank line under the title.
        if (TextUtils.isEmpty(content)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(content);
        }
        sure = findViewById(R.id.dialog_sure);
        cancel = findViewById(R.id.dialog_cancel);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every click, even with no listener set. The listener therefore runs
        // after the dialog is already dismissed.
        dismiss();
        if (listener == null) {
            return;
        }
        // The tapped view is compared by identity with the two views found in onCreate. Both
        // buttons use this dialog as their click listener.
        if (v == sure) {
            listener.sure(this, v);
        } else if (v == cancel) {
            listener.cancel(this, v);
        }
    }

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterTitleDialog dialog, View v);

        void cancel(CenterTitleDialog dialog, View v);
    }
}
