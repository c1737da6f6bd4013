/*
 * Shows the same notice bar layout as NoticepopUtil, but as a LinearLayout that sits in a view
 * tree instead of a popup. Its settings come from the commonpop XML attributes, or from defaults
 * when it is built in code. initView inflates the layout into this view and then draws it once
 * through showContent. The public setters run showContent again with their own values and attach a
 * click listener to one child. Since every setter calls the same showContent, the colour, hint and
 * icon rules are always the same.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.R;

public class NoticepopView extends LinearLayout {
    private TextView tvContent;

    private TextView tvHint;

    private ImageView leftimage;

    private ImageView rightimage;

    private LinearLayout linearLayout;

    private String content;

    private String hintdes;

    private int lefticon;

    private int righticon;

    /**
     * true picks the base notice colours and false picks the warning colours, as in showContent.
     */
    private boolean type;

    private Context mContext;

    /**
     * The code-built view starts with no icons, the base colours and no text. That is because
     * content and hintdes stay null, so the hint is hidden.
     */
    public NoticepopView(Context context) {
        super(context);
        this.mContext = context;
        lefticon = -1;
        righticon = -1;
        type = true;
        initView(context);
    }

    /**
     * init must run before initView, because initView draws from the fields that init reads from
     * the XML attributes.
     */
    public NoticepopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs, context);
        initView(context);

    }

    /**
     * Missing attributes fall back to the same defaults as the one-argument constructor: -1 icons,
     * the base type and null strings. The TypedArray is recycled when done, so it cannot be read
     * afterwards.
     */
    private void init(AttributeSet set, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.commonpop);
        content = typedArray.getString(R.styleable.commonpop_tvcontent);
        hintdes = typedArray.getString(R.styleable.commonpop_hint);
        lefticon = typedArray.getResourceId(R.styleable.commonpop_leftimg, -1);
        righticon = typedArray.getResourceId(R.styleable.commonpop_rightimg, -1);
        type = typedArray.getBoolean(R.styleable.commonpop_type, true);
        typedArray.recycle();
    }

    private void initView(Context context) {
        // Because this view is passed as the root, inflate attaches the layout and returns the
        // root. linearLayout is therefore this NoticepopView, and background colours are set on
        // the view itself.
        linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_notice_common, this);
        leftimage = (ImageView) linearLayout.findViewById(R.id.iv_horn);
        tvContent = (TextView) linearLayout.findViewById(R.id.tv_content);
        tvHint = (TextView) linearLayout.findViewById(R.id.tv_hint);
        rightimage = (ImageView) linearLayout.findViewById(R.id.iv_right);
        showContent(context, content, lefticon, righticon, hintdes, type);
    }

    /**
     * As the parameters are named here, tvContent is the main message and content is the hint
     * text. A null or empty hint hides the hint view, and an icon of -1 hides that icon. Click
     * listeners set earlier are left in place.
     */
    public void showContent(Context context,
                            String tvContent, int lefticon, int righticon, String content, boolean type) {
        this.tvContent.setText(tvContent);
        if (type) {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.lcs_color_basenotice));
            this.tvContent.setTextColor(context.getResources().getColor(R.color.lcs_color_basenoticetext));
            this.tvHint.setTextColor(context.getResources().getColor(R.color.lcs_color_basenoticetext));
        } else {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.lcs_color_warnnotice));
            this.tvContent.setTextColor(context.getResources().getColor(R.color.lcs_color_assist2));
            this.tvHint.setTextColor(context.getResources().getColor(R.color.lcs_color_assist2));
        }
        if (TextUtils.isEmpty(content)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(content);
        }
        if (lefticon == -1) {
            leftimage.setVisibility(View.GONE);
        } else {
            leftimage.setVisibility(View.VISIBLE);
            leftimage.setImageResource(lefticon);
        }
        if (righticon == -1) {
            rightimage.setVisibility(View.GONE);
        } else {
            rightimage.setVisibility(View.VISIBLE);
            rightimage.setImageResource(righticon);
        }
    }

    /**
     * 设置本页面所有文字和背景
     */
    public void setAllContent(String content, int lefticon, int righticon, boolean type, OnClickListener mlistener) {
        // The hint is always hidden by "", and only the right icon gets the listener. A left icon
        // is shown but keeps any listener it had before.
        showContent(mContext, content, lefticon, righticon, "", type);
        rightimage.setOnClickListener(mlistener);
    }

    public void setAllContentHint(String content, int lefticon, String hint, boolean type, OnClickListener mlistener) {
        // The right icon is hidden by -1, and the listener goes on the hint text.
        showContent(mContext, content, lefticon, -1, hint, type);
        tvHint.setOnClickListener(mlistener);
    }
    /**
     * 设置左边图片背景
     */
    public void setBackImage(Drawable drawable) {
        // This sets the ImageView background, behind its image resource, so any icon set through
        // showContent stays drawn on top.
        leftimage.setBackground(drawable);
    }

    /**
     * 设置中间文字
     */
    public void setContent(String content) {
        // Only the text changes; colours, icons and hint keep their current state.
        this.tvContent.setText(content);
    }

    /**
     * 设置文字背景和左边图片
     */
    public void setContentAndLeft(String content, int lefticon, boolean type) {
        // Hides the right icon and the hint, and attaches no listener.
        showContent(mContext, content, lefticon, -1, "", type);
    }

    public void setContentAndLeft(String content, int lefticon, boolean type, OnClickListener mlistener) {
        showContent(mContext, content, lefticon, -1, "", type);
        leftimage.setOnClickListener(mlistener);
    }

    public void setContentAndRight(String content, int righticon, boolean type, OnClickListener mlistener) {
        // The left icon is hidden, so only the right icon is tappable along with the new listener.
        showContent(mContext, content, -1, righticon, "", type);
        rightimage.setOnClickListener(mlistener);
    }

    public void setContentAndRightHint(String content, String hint, boolean type, OnClickListener mlistener) {
        // Both icons are hidden; the hint shows only if hint is non-empty, and it carries the
        // listener.
        showContent(mContext, content, -1, -1, hint, type);
        tvHint.setOnClickListener(mlistener);
    }

    /**
     * 设置左边图片点击事件
     */
    public void setOnBackClickListerer(OnClickListener imageback) {
        leftimage.setOnClickListener(imageback);
    }

    public void setOnHintClickListener(OnClickListener hintimageback) {
        tvHint.setOnClickListener(hintimageback);
    }

    public void setOnRightImageClickListener(OnClickListener rightimageback) {
        rightimage.setOnClickListener(rightimageback);
    }

    /**
     * 设置右边图片背景
     */
    public void setRightImage(Drawable drawable) {
        rightimage.setBackground(drawable);
    }

    /**
     * 设置hint
     */
    public void setTvHint(String content) {
        // Sets the hint text without changing its visibility, so text set while the hint is GONE
        // stays unseen until showContent shows the hint.
        tvHint.setText(content);
    }

}
