/*
 * Builds a bottom-button dialog from a JSON description and sends its clicks back to a caller. The
 * constructor pairs the parsed JSON with a new CurrencyBottomButtonDialog. logic() runs once the
 * dialog's views exist: the base class first shows the top image, then this class fills the title
 * and summary, shows one or two buttons according to "btn_num", stores each target's type and
 * value, and attaches click listeners. Every click passes the JSON, the stored value and type and
 * a click code to the base class's listenser, then closes the dialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishilibrary.R;

import org.json.JSONException;

/**
 * 显示处理图片和左右角按钮
 */
public class BottomBottomDialogLogic extends CurrencyDialogLogic {
    /**
     * Filled by setLeftButtonText, or by setListenser when the text was never set, so the left
     * listener always has a view to attach to.
     */
    TextView tv_leftbt;
    /**
     * Stays null unless setRightButtonText ran, and setListenser uses that null to decide whether
     * the right button gets a listener.
     */
    TextView tv_rightbt;
    /**
     * The type/value pairs for the left, right and image targets are set by setButtonTypeAndValue.
     * They are read only inside the click handlers, so they just need to be set before the user
     * can tap.
     */
    private String bt_l_value;
    private String bt_l_type;

    private String bt_r_value;
    private String bt_r_type;

    private String img_value;
    private String img_type;

    public BottomBottomDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyBottomButtonDialog();
    }

    @Override
    public void logic() {
        // Runs first so the base class builds the image loader and shows the top image; nothing
        // below touches the picture.
        super.logic();
        setTitle();
        setContent();
          // With "btn_num" 1, the right button and split line are hidden, the left text turns
          // black and tv_rightbt stays null; any other number shows both buttons. Without the key
          // neither text is set, so no right listener is attached later.
          if(jsonObject.has("btn_num")){

              try {
                  // getInt throws JSONException when the value cannot be read as a number; the
                  // catch then leaves both buttons as the layout defines them.
                  if (1 == jsonObject.getInt("btn_num")) {
                      dialog.getRightButton().setVisibility(View.GONE);
                      dialog.getSplitLine().setVisibility(View.GONE);
                      dialog.getLeftButton().setTextColor(dialog.getCurrActivity().getResources().getColor(R.color.black));
                      setLeftButtonText();
                  } else {
                      dialog.getRightButton().setVisibility(View.VISIBLE);
                      dialog.getSplitLine().setVisibility(View.VISIBLE);
                      setLeftButtonText();
                      setRightButtonText();
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
        // Runs after the button texts so that setListenser can see which buttons were filled.
        setButtonTypeAndValue();
       setListenser();
    }


    public void setButtonTypeAndValue() {
       // Missing or JSON-null keys come back as a new empty String, so the callback gets a
       // non-null value and type for these targets.
       bt_l_type = getValueByJsonKey(jsonObject, "btn_l_type", String.class);
       bt_l_value = getValueByJsonKey(jsonObject, "btn_l_value", String.class);
       bt_r_type = getValueByJsonKey(jsonObject, "btn_r_type", String.class);
       bt_r_value = getValueByJsonKey(jsonObject, "btn_r_value", String.class);
       img_type = getValueByJsonKey(jsonObject, "img_type", String.class);
       img_value = getValueByJsonKey(jsonObject, "img_value", String.class);
    }


    @Override
    public void setContent() {
        String d_content = getValueByJsonKey(jsonObject, "summary", String.class);
        dialog.getContentTV().setText(d_content);
    }

    @Override
    public void setLeftButtonText() {
        tv_leftbt = dialog.getLeftButton();
        String value3=getValueByJsonKey(jsonObject, "btn_l", String.class);
        tv_leftbt.setText(value3);
    }

    @Override
    public void setListenser() {
        // Falls back to the dialog's left button, so the left listener is attached even when
        // "btn_num" was absent.
        if (null == tv_leftbt) {
            tv_leftbt = dialog.getLeftButton();
        }
        tv_leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listenser.clikecallback(jsonObject, bt_l_value,bt_l_type, LEFT_BT);
                dialog.closeDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only set when two buttons were requested; a hidden right button gets no listener.
        if (null != tv_rightbt) {
            tv_rightbt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listenser.clikecallback(jsonObject, bt_r_value,bt_r_type, RIGHT_BT);
                    dialog.closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The ImageView and the Lottie view further down both report the image target, so a tap on
        // a static or an animated picture gives the same callback.
        dialog.getTopImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listenser.clikecallback(jsonObject, img_value,img_type, IMAGE);
                dialog.closeDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closing also goes through listenser, so the caller sees dismissals as well as choices;
        // the check covers a layout without a close icon.
        if (null != dialog.getCloseIV()) {
            dialog.getCloseIV().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listenser.clikecallback(jsonObject, null, "cancel",CLOSE);
                    dialog.closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if(dialog instanceof CurrencyBottomButtonDialog){
            ((CurrencyBottomButtonDialog)dialog).getmTopLottie().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listenser.clikecallback(jsonObject, img_value,img_type, IMAGE);
                    dialog.closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void setRightButtonText() {
        tv_rightbt = dialog.getRightButton();
        String value1 = getValueByJsonKey(jsonObject, "btn_r", String.class);
        tv_rightbt.setText(value1);

    }

    @Override
    public void setTitle() {
        String btn_title = getValueByJsonKey(jsonObject, "title", String.class);
        dialog.getTitleTV().setText(btn_title);
    }

    @Override
    public void setTopImage() {
       super.setTopImage();
    }


}
