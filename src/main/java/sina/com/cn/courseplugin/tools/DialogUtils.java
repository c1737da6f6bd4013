/*
 * Helpers that show a centered toast with an image and text, or build and show a CenterTitleDialog
 * whose taps go to a caller's ButtonClickListener.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.ui.view.CenterTextView;

public class DialogUtils {
    /**
     * image is a drawable resource id. The layout is inflated without a parent and used as the
     * toast's custom view, shown centered for Toast.LENGTH_SHORT.
     */
    public static void showImageToast(Context context, String message, int image) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.lcs_course_dialogimage_layout, null);
        CenterTextView messageText = layout.findViewById(R.id.dialog_text);
        ImageView imageView = layout.findViewById(R.id.dialog_image);

        Toast toast = new Toast(context);
        //设置Toast显示的位置，居中
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        messageText.setText(message);
        imageView.setImageResource(image);
        toast.show();
    }

    /**
     * Arguments go straight to CenterTitleDialog, and callback is wrapped without a null check, so
     * it must not be null if a button can be tapped. The dialog is already showing when it is
     * returned, so callers can keep it to dismiss it later.
     */
    public static CenterTitleDialog showTitleDialog(Context context, String cancel, int cancelcolor, String sure,
                                                    int sureColor, String message, String submitMessage, final ButtonClickListener callback) {
        CenterTitleDialog dialog = new CenterTitleDialog(context, cancel, cancelcolor, sure, sureColor, message, submitMessage);
        dialog.setOnActionListener(new CenterTitleDialog.DialogActionListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                callback.sure(dialog, view);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {
                callback.cancel(dialog, view);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Has the same two methods as CenterTitleDialog.DialogActionListener; they are called after
     * the dialog has dismissed itself.
     */
    public interface ButtonClickListener {
        void sure(CenterTitleDialog dialog, View view);

        void cancel(CenterTitleDialog dialog, View view);
    }
}
