/*
 * Shows the guide_msg_layout view as a dialog that fills the screen and closes on a tap.
 * onCreateView makes the dialog window transparent and untitled, inflates the layout, records the
 * display size through init and sets the view as the dialog content. onResume then sizes the
 * window to that display size once, guarded by first.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPlanerModel;

public class GuideMsgFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private MPlanerModel planerModel;
    private int screenWidth;
    private int screenHeight;
    private int actionBarSize;
    private int step = 0;
    private boolean first = true;

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel. At density 1.5,
     * 15dp gives 22.5 + 0.5 = 23.0, which becomes 23 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void getArgumentData() {
        getArguments();
    }

    /**
     * Reads the default display's full pixel size; it needs an attached activity.
     */
    private void init(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void startStep2(View v) {
        View rl_parent = v.findViewById(R.id.rl_step2_parent);
    }

    /**
     * Returns 0 without an activity, and -1 when the theme does not resolve actionBarSize. The
     * TypedArray is recycled after its single read.
     */
    public int getActionBarSize() {
        Activity activity = getActivity();
        if (activity == null)
            return 0;
        TypedValue tv = new TypedValue();
        TypedArray a = activity.obtainStyledAttributes(tv.data, new int[]{R.attr.actionBarSize});
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArgumentData();
        // Window features must be requested before content is set, so the no-title request comes
        // before setContentView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.guide_msg_layout, null);
        view.setOnClickListener(this);
        init(view);
        getDialog().setContentView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizes the window on the first resume only, so later resumes keep the size that was set.
        if (first) {
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
    }
}
