/*
 * Shows a centered confirm dialog with a message, an optional second line of text and up to two
 * buttons. The constructor only stores labels and colors. onCreate, which Dialog runs when the
 * dialog is first shown, inflates the layout, sizes the window and applies those values, hiding
 * each button or text line whose label is empty. A tap on either button dismisses the dialog and
 * then reports to the DialogActionListener, which has to be set through setOnActionListener before
 * a tap.
 */
package sina.com.cn.courseplugin.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.ui.view.CenterTextView;

/**
 * 中间消息框dialog
 */
@NBSInstrumented
public class CenterTitleDialog extends Dialog implements View.OnClickListener {
    private DialogActionListener listener;
    private CenterTextView messageText;
    private TextView submitText;
    private TextView sureButton;
    private TextView cancelButton;
    private View divider;

    private String message;
    private String sureLabel = null;
    private String cancelLabel = null;
    private int cancelColor = 0;
    private int sureColor = 0;
    private String submitLabel = null;
    private Context context;

    /**
     * Receives the button tap; the dialog is already dismissed by the time sure or cancel is
     * called.
     */
    public interface DialogActionListener {
        void sure(CenterTitleDialog dialog, View view);

        void cancel(CenterTitleDialog dialog, View view);
    }

    /**
     * cancelColor and sureColor are color resource ids, and 0 keeps the layout's color. context
     * has to be an Activity, because onCreate casts it to read the screen width.
     */
    public CenterTitleDialog(@NonNull Context context, String cancel, int cancelColor, String sure, int sureColor,
                             String message, String submitMessage) {
        super(context, R.style.lcs_course_MyDialog);
        this.context = context;
        this.message = message;
        this.sureLabel = sure;
        this.cancelLabel = cancel;
        this.cancelColor = cancelColor;
        this.sureColor = sureColor;
        this.submitLabel = submitMessage;
    }

    public void setOnActionListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses first, then dispatches by comparing the tapped view with the two buttons. The
     * listener is called without a null check, so it has to be set before either button can be
     * tapped. The calls around the body only record the click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        if (v == sureButton) {
            listener.sure(CenterTitleDialog.this, v);
        } else if (v == cancelButton) {
            listener.cancel(CenterTitleDialog.this, v);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //去掉window的background
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.lcs_course_dialog_layout);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is five sevenths of the display width, truncated: on a 1080 px wide screen 1080 *
        // 5.0 / 7 = 771.4, so the dialog is 771 px wide.
        p.width = (int) (display.getWidth() * 5.0 / 7);    //宽度设置
        getWindow().setAttributes(p);
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        messageText = findViewById(R.id.dialog_text);
        sureButton = findViewById(R.id.dialog_sure);
        cancelButton = findViewById(R.id.dialog_cancel);
        submitText = findViewById(R.id.dialog_submittxt);
        divider = findViewById(R.id.divide);
        messageText.setText(message);

        if (!TextUtils.isEmpty(sureLabel)) {
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setText(sureLabel);
        } else {
            sureButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelLabel);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // The divider is shown only when both buttons are visible; with only a sure label, it is
        // hidden.
        if (!TextUtils.isEmpty(sureLabel) && !TextUtils.isEmpty(cancelLabel)) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        // A color of 0 keeps the layout's text color; any other value is resolved as a color
        // resource id.
        if (cancelColor != 0)
            cancelButton.setTextColor(context.getResources().getColor(cancelColor));
        if (sureColor != 0) {
            sureButton.setTextColor(context.getResources().getColor(sureColor));
        }


        // The secondary line is shown only when submitLabel is non-empty.
        if (!TextUtils.isEmpty(submitLabel)) {
            submitText.setVisibility(View.VISIBLE);
            submitText.setText(submitLabel);
        } else {
            submitText.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons; a button set to GONE cannot be tapped.
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
