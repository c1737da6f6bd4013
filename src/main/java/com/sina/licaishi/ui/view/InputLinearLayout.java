package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sina.licaishi.R;

/**
 * The comment input bar of the article, link and video pages: the text field
 * (R.id.et_talk_content), the emoji button (R.id.img_plan_input_exps), a send button and, below
 * them, the emoji panel (R.id.ll_plan_input_root). The hosts find those views in it, show and hide
 * the bar themselves and get the send click through {@link InputSubmitListener}.
 */
public class InputLinearLayout extends LinearLayout {

    private InputSubmitListener inputSubmitListener;
    private View conditionView;

    public InputLinearLayout(Context context) {
        this(context, null);
    }

    public InputLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_input_linear_layout, this, true);
        conditionView = findViewById(R.id.ll_plan_input_root);
        findViewById(R.id.tv_input_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputSubmitListener != null) {
                    inputSubmitListener.submit(true);
                }
            }
        });
    }

    public void setInputSubmitListener(InputSubmitListener inputSubmitListener) {
        this.inputSubmitListener = inputSubmitListener;
    }

    /**
     * Shows or hides the panel under the field (the emoji panel), e.g. View.GONE once the keyboard
     * has closed.
     */
    public void setConditionVisibile(int visibility) {
        conditionView.setVisibility(visibility);
    }

    /**
     * Drops the bottom margin that lifted the bar above the keyboard.
     */
    public void removeInputMargin() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams && ((MarginLayoutParams) params).bottomMargin != 0) {
            ((MarginLayoutParams) params).bottomMargin = 0;
            setLayoutParams(params);
        }
    }

    public interface InputSubmitListener {
        /** The send button was pressed; the host reads the text from R.id.et_talk_content. */
        void submit(boolean isSend);
    }
}
