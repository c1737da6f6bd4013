/*
 * A title bar widget that inflates the actionbar_view layout into itself and holds references to
 * four child views: a root layout, a back image, a centred title and a right image. Each setter
 * forwards a drawable, text, colour or click listener to one or more of those children. The
 * combined setters apply several of these values in one call. Every setter relies on the child
 * fields that init fills during construction.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.R;

public class ActionBarView extends RelativeLayout{
    private ImageView imageBack;
    private TextView centerTitle;
    private ImageView rightImage;
    private RelativeLayout rootLayout;


    public ActionBarView(Context context) {
        super(context);
        init(context);

    }

    public ActionBarView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        init(context);

    }

    private void init(Context context) {
       // Passing this as the parent attaches the layout to this view and returns this view itself,
       // so the cast holds because this class is a RelativeLayout.
       RelativeLayout rootView=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.actionbar_view,this);
        rootLayout = (RelativeLayout)rootView.findViewById(R.id.root_layout);
        imageBack = (ImageView) rootView.findViewById(R.id.image_back);
        centerTitle = (TextView) rootView.findViewById(R.id.title);
        rightImage = (ImageView) rootView.findViewById(R.id.right_image);



    }

    public void setRightImage(Drawable rightImageDrawable){
        // The drawable becomes the background, not the image source, so it is stretched to the
        // view's bounds.
        rightImage.setBackground(rightImageDrawable);
    }

    public void setBackImage(Drawable backImage){
        imageBack.setBackground(backImage);
    }

    public void setOnBackClickListerer(OnClickListener onClickListerer){
        imageBack.setOnClickListener(onClickListerer);
    }

    public void setTitlecolor(int color){
        centerTitle.setTextColor(color);
    }

    public void setTitle(String title){
        centerTitle.setText(title);
    }



    public void setLayoutBackground(int resId){
        // The int is used as a colour value by setBackgroundColor.
        rootLayout.setBackgroundColor(resId);
    }

    public void setAllContent(String title, Drawable leftDrawable, Drawable
            rightDrawable, OnClickListener backListener, OnClickListener rightListener){
        centerTitle.setText(title);
        imageBack.setBackground(leftDrawable);
        rightImage.setBackground(rightDrawable);
        imageBack.setOnClickListener(backListener);
        rightImage.setOnClickListener(rightListener);
    }

    /**
     * Unlike setAllContent, this leaves the right image and its listener as they were.
     */
    public void setTitleAndLeft(String title, Drawable leftDrawable,OnClickListener backListener){
        centerTitle.setText(title);
        imageBack.setBackground(leftDrawable);
        imageBack.setOnClickListener(backListener);
    }

    public void setTitleBackColor(int titlecolor,int backColor){
        centerTitle.setTextColor(titlecolor);
        rootLayout.setBackgroundColor(backColor);
    }
    public void setOnTitleClickListener(OnClickListener onTitleClickListener){
        centerTitle.setOnClickListener(onTitleClickListener);
    }
    public void setOnRightImageClickListener(OnClickListener onClickListener){
        rightImage.setOnClickListener(onClickListener);
    }
}
