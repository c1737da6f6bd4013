/*
 * Shows a bottom-anchored, screen-wide discount dialog that starts with its loading bar visible
 * and its content hidden. onCreate inflates the layout and keeps some views in public fields. The
 * close, buy and no-use views route to onClick, which dismisses the dialog and, for buy and
 * no-use, then notifies OnDiscountActionListener when one is present.
 */
package sina.com.cn.courseplugin.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;

@NBSInstrumented
public class DiscountDialog extends Dialog implements View.OnClickListener {
    private OnDiscountActionListener listener;
    /**
     * Public, like buyView, noUseView and loadingBar, so other code can change them; they stay
     * null until onCreate runs when the dialog is first shown.
     */
    public LinearLayout contentLayout;
    /**
     * Must be an Activity, because onCreate casts it to read the display width.
     */
    private Context context;
    private ImageView closeButton;
    public TextView buyView,noUseView;
    public ProgressBar loadingBar;

    public DiscountDialog(@NonNull Context context) {
        super(context, R.style.lcs_course_MyDialog);
        this.context = context;
    }

    /**
     * Each action dismisses before calling the listener, which receives this dialog. Clicks from
     * any other view only reach the tracking calls.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(view.getId() == R.id.close_commend){
            dismiss();
        }else if(view.getId() == R.id.tv_buy){
            dismiss();
            if (listener != null) {
                listener.Commit(this);
            }
        }else if(view.getId() == R.id.tv_no_use){
            dismiss();
            if (listener != null) {
                listener.NoUse(this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lcs_course_bottom_menu_animation);
        setContentView(R.layout.lcs_course_dialog_discount);
        // Uses the display's full pixel width so the dialog spans the screen horizontally.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        loadingBar = findViewById(R.id.loading);
        closeButton = findViewById(R.id.close_commend);
        TextView buyPrice = findViewById(R.id.tv_buy_price);
        buyView = findViewById(R.id.tv_buy);
        noUseView = findViewById(R.id.tv_no_use);
        TextView couponLeftText = findViewById(R.id.left_txt);
        TextView couponTitleText = findViewById(R.id.tv_title);
        TextView couponTitlePriceText = findViewById(R.id.tv_title_price);
        contentLayout = findViewById(R.id.commlayout);

        // Initial state: the loading bar shows and the content keeps its space but is hidden.
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);

        closeButton.setOnClickListener(this);
        buyView.setOnClickListener(this);
        noUseView.setOnClickListener(this);

        // Touches outside the dialog dismiss it without calling the listener.
        setCanceledOnTouchOutside(true);

    }


    /**
     * Commit follows the buy view, NoUse the no-use view.
     */
    public interface OnDiscountActionListener {
        public void Commit(DiscountDialog dialog);
        public void NoUse(DiscountDialog dialog);
    }
}
