/*
 * Fills a dialog with no top image from a JSON string and wires up its buttons. The constructor
 * passes the JSON to the parent and creates the dialog view. logic() then sets the title and
 * summary, shows one or two buttons depending on "btn_num", reads each button's action type and
 * value, and attaches click handlers. Each handler reports the click through listenser with the
 * JSON, that button's value and type and a fixed code, then closes the dialog. The text setters
 * fill the button fields that setListenser reads, so they must run first for the right button to
 * get a handler.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;

import org.json.JSONException;

public class NoTopImgDialogLogic extends CurrencyDialogLogic {
    /**
     * Filled by the text setters. tv_rightbt stays null when only one button is shown, and
     * setListenser uses that to skip the right handler.
     */
    TextView  tv_leftbt, tv_rightbt;
    /**
     * Action type and value for each button, read by setButtonTypeAndValue and passed to the
     * callback when that button is clicked.
     */
    private String bt_l_type;
    private String bt_l_value;
    private String bt_r_type;
    private String bt_r_value;

    public NoTopImgDialogLogic(String json) {
        super(json);
        // The dialog is created here, so the later calls in this class use it without a null
        // check; only setListenser checks it before using the close icon.
        dialog = new CurrencyNoTopImgDialog();
    }
    @Override
    public void setContent() {
        dialog.getContentTV().setText((String) getValueByJsonKey(jsonObject, "summary", String.class));
    }


    @Override
    public void setTitle() {
        dialog.getTitleTV().setText((String) getValueByJsonKey(jsonObject, "title",String.class));

    }

    @Override
    public void setLeftButtonText() {
        // tv_leftbt is also assigned in setListenser when this has not run.
        tv_leftbt = dialog.getLeftButton();
        String text = getValueByJsonKey(jsonObject, "btn_l", String.class);
        tv_leftbt.setText(text);
    }

    @Override
    public void setRightButtonText() {
        tv_rightbt = dialog.getRightButton();
        String text = getValueByJsonKey(jsonObject, "btn_r", String.class);
        tv_rightbt.setText(text);

    }

    @Override
    public void setTopImage() {
        super.setTopImage();
    }

    /**
     * The click handlers read these four fields at click time, not when they are attached, so the
     * fields must be set before any button is tapped.
     */
    public void setButtonTypeAndValue() {
        bt_l_type = getValueByJsonKey(jsonObject, "btn_l_type", String.class);
        bt_l_value = getValueByJsonKey(jsonObject, "btn_l_value", String.class);
        bt_r_type = getValueByJsonKey(jsonObject, "btn_r_type", String.class);
        bt_r_value = getValueByJsonKey(jsonObject, "btn_r_value", String.class);
    }

    @Override
    public  void  logic(){
        super.logic();
        setTitle();
        setContent();
        // Without "btn_num", neither button text is set.
        if (jsonObject.has("btn_num")) {
            try {
                int i = jsonObject.getInt("btn_num");
                // For example, btn_num 1 hides the right button and gives the left one the
                // single-button background, so tv_rightbt stays null; 2, or any other integer,
                // sets both texts.
                if (i == 1){
                    dialog.getRightButton().setVisibility(View.GONE);
                    dialog.getLeftButton().setBackgroundDrawable(dialog.getCurrActivity().getResources().getDrawable(R.drawable.bg_notimg_one_bottom_button_radus_red));
                    setLeftButtonText();
                }else{
                    setLeftButtonText();
                    setRightButtonText();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setButtonTypeAndValue();
        // Runs last, after the text setters have assigned whichever button fields apply.
        setListenser();

    }


    @Override
    public void setListenser() {
        if (null == tv_leftbt) {
            tv_leftbt = dialog.getLeftButton();
        }
        tv_leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listenser.clikecallback(jsonObject, bt_l_value, bt_l_type, 790);
                dialog.closeDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Null when setRightButtonText did not run, as in a one-button dialog or when "btn_num" is
        // absent.
        if (tv_rightbt!=null){
            tv_rightbt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listenser.clikecallback(jsonObject, bt_r_value, bt_r_type, 744);
                    dialog.closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        CurrencyDialogInterf dialog = this.dialog;
        if(dialog!=null && dialog.getCloseIV()!=null)
            this.dialog.getCloseIV().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The close icon sends a null value with type "cancel" instead of a button's
                    // stored values.
                    listenser.clikecallback(jsonObject, null, "cancel", 924);
                    // Uses the field directly because the local variable named dialog shadows it.
                    NoTopImgDialogLogic.this.dialog.closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
    }


}
