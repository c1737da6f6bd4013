/*
 * Settings-style row built from R.layout.item_listform, with a title, an optional description, an
 * optional left icon, and on the right either an icon or a Switch. When the row is created from
 * XML, init first reads the listform attributes into fields, and initView then applies them,
 * setting texts and making each part VISIBLE or GONE. The public setters later change the same
 * child views. They can only show parts, never hide them, and every click listener goes to the
 * inner relayout view rather than to this view.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.R;

public class ListformView extends RelativeLayout {

    private TextView tvTitle;
    private ImageView imageBack, rightImage;
    private String titletext;
    private int lefticon, righticon;
    private Switch aSwitch;
    private String des;
    private TextView tvDes;
    /**
     * Holds the initial checked state for the switch, applied once at the end of initView.
     */
    private boolean switchflag;
    /**
     * This code-only constructor skips init, so the attribute fields keep their Java defaults
     * (null text, false flags) when initView reads them.
     */
    public ListformView(Context context) {
        super(context);
        initView(context);
    }
    /**
     * When true, the switch takes the right slot and hides rightImage.
     */
    private boolean hasswitch;
    private RelativeLayout relayout;

    private void init(AttributeSet attrs, Context context) {
        // A missing lefticon or righticon attribute yields -1, which initView treats as the signal
        // to hide that image.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.listform);
        titletext = typedArray.getString(R.styleable.listform_title);
        des = typedArray.getString(R.styleable.listform_des);
        lefticon = typedArray.getResourceId(R.styleable.listform_lefticon, -1);
        righticon = typedArray.getResourceId(R.styleable.listform_righticon, -1);
        hasswitch = typedArray.getBoolean(R.styleable.listform_hasswitch, false);
        switchflag = typedArray.getBoolean(R.styleable.listform_switchflag, false);
        // Recycling returns the TypedArray to its pool, so all reads have to come before this
        // call.
        typedArray.recycle();

    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the row's views under this view and returns
        // this, which is why the RelativeLayout cast holds.
        RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_listform, this);
        relayout = viewGroup.findViewById(R.id.relayout);
        imageBack = (ImageView) viewGroup.findViewById(R.id.image_back);
        tvTitle = (TextView) viewGroup.findViewById(R.id.title);
        tvDes = viewGroup.findViewById(R.id.tv_des);
        rightImage = viewGroup.findViewById(R.id.right_image);
        aSwitch = viewGroup.findViewById(R.id.switchbutton);
        // An empty title keeps whatever text the layout file defines.
        if (!TextUtils.isEmpty(titletext)) {
            tvTitle.setText(titletext);
        }
        // The description is shown only when one was given; otherwise it is GONE and takes no
        // space.
        if (!TextUtils.isEmpty(des)) {
            tvDes.setText(des);
            tvDes.setVisibility(VISIBLE);
        } else {
            tvDes.setVisibility(GONE);
        }
        if (lefticon != -1) {
            imageBack.setBackgroundResource(lefticon);
            imageBack.setVisibility(VISIBLE);
        } else {
            imageBack.setVisibility(GONE);
        }
        if (righticon != -1) {
            rightImage.setBackgroundResource(righticon);
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
        }
        // This check comes after the righticon check, so a switch overrides a right icon set in
        // XML, and only one of them occupies the right slot.
        if (hasswitch) {
            aSwitch.setVisibility(VISIBLE);
            rightImage.setVisibility(GONE);
        } else {
            aSwitch.setVisibility(GONE);
        }
        // Nothing is listening yet, so setting the initial state here fires no callback.
        aSwitch.setChecked(switchflag);
    }

    public ListformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init has to run before initView, because initView reads the fields that init fills.
        init(attrs, context);
        initView(context);

    }


    public void setAllContent(String title, Drawable backDrawable, Drawable rightDrawable, View.OnClickListener listener) {
        tvTitle.setText(title);
        imageBack.setVisibility(VISIBLE);
        rightImage.setVisibility(VISIBLE);
        imageBack.setBackground(backDrawable);
        rightImage.setBackground(rightDrawable);
        // The listener is attached to the inner relayout view, not to this view, so clicks are
        // caught there.
        relayout.setOnClickListener(listener);
    }

    /**
     * This sets the title and shows the right image, while the description, left icon and switch
     * keep their current visibility.
     */
    public void setTitleAndRight(String title, Drawable drawable) {
        tvTitle.setText(title);
        rightImage.setBackground(drawable);
        rightImage.setVisibility(VISIBLE);
    }

    public void setTitleAndRight(String title, Drawable drawable, View.OnClickListener listener
    ) {
        tvTitle.setText(title);
        rightImage.setVisibility(VISIBLE);
        rightImage.setBackground(drawable);
        relayout.setOnClickListener(listener);

    }

    public void setAllContent(String title, Drawable backDrawable, Drawable rightDrawable) {
        tvTitle.setText(title);
        imageBack.setVisibility(VISIBLE);
        rightImage.setVisibility(VISIBLE);
        imageBack.setBackground(backDrawable);
        rightImage.setBackground(rightDrawable);
    }

    /**
     * Only the title text changes here; no other part of the row is shown or hidden.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitlecolor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * Setting the description also makes it visible, even if it was GONE because no des attribute
     * was given.
     */
    public void setTvDes(String title) {
        tvDes.setText(title);
        tvDes.setVisibility(VISIBLE);
    }

    public void setTvDesColor(int color) {
        tvDes.setTextColor(color);
    }

    public void setBackImage(Drawable drawable) {
        imageBack.setBackground(drawable);
        imageBack.setVisibility(VISIBLE);
    }

    public void setRightImage(Drawable drawable) {
        rightImage.setBackground(drawable);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * @param title            标题
     * @param isCheck          现在的状态
     * @param checkListener    设置状态改变的监听
     */
    public void setSwitch(String title, boolean isCheck, CompoundButton.OnCheckedChangeListener checkListener) {
        tvTitle.setText(title);
        aSwitch.setVisibility(VISIBLE);
        // The state is set before the new listener is attached, so the new listener does not fire
        // for isCheck. A listener set earlier through setOnChangeListener would still fire if the
        // state changes.
        aSwitch.setChecked(isCheck);
        aSwitch.setOnCheckedChangeListener(checkListener);
    }

    /**
     * @param checkListener 设置状态改变的监听
     */
    public void setOnChangeListener(CompoundButton.OnCheckedChangeListener checkListener) {
        aSwitch.setOnCheckedChangeListener(checkListener);
    }

    /**
     * @param listener 设置布局的点击监听
     */
    public void setOnLayoutListener(OnClickListener listener) {
        relayout.setOnClickListener(listener);
    }

    /**
     * This shows the description and the right image and routes row clicks to listener. The left
     * icon and switch keep their current visibility.
     */
    public void setTitleAndDes(String title, String des, Drawable drawable, OnClickListener listener) {
        tvTitle.setText(title);
        tvDes.setVisibility(VISIBLE);
        rightImage.setVisibility(VISIBLE);
        tvDes.setText(des);
        rightImage.setBackground(drawable);
        relayout.setOnClickListener(listener);

    }

    public void setTitleAndDes(String title, String des, Drawable drawable) {
        tvTitle.setText(title);
        tvDes.setVisibility(VISIBLE);
        rightImage.setVisibility(VISIBLE);
        tvDes.setText(des);
        rightImage.setBackground(drawable);
    }
}
