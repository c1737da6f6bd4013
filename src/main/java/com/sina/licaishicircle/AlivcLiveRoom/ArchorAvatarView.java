/*
 * Builds the anchor card in code rather than from a layout file. Both constructors run init, which
 * lays out in one vertically centred row a 32dp avatar, a column holding the name over the
 * popularity, and the follow label. setData fills the three views afterwards, and getmTvAttention
 * hands the follow label to the caller.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

/** The live room's anchor card: round avatar, name with popularity, and the follow button. */
public class ArchorAvatarView extends LinearLayout {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPopular;
    private TextView mTvAttention;

    public ArchorAvatarView(Context context) {
        super(context);
        init();
    }

    public ArchorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and turned into pixels with the screen density; at density 2 the
        // 32dp avatar is 64 by 64 pixels and the 6dp side padding is 12 pixels.
        float dp = getResources().getDisplayMetrics().density;
        mIvAvatar = new ImageView(getContext());
        addView(mIvAvatar, new LayoutParams((int) (32 * dp), (int) (32 * dp)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
        mTvName = new TextView(getContext());
        mTvName.setTextColor(0xFFFFFFFF);
        mTvName.setTextSize(12);
        mTvPopular = new TextView(getContext());
        mTvPopular.setTextColor(0xFFDDDDDD);
        mTvPopular.setTextSize(10);
        texts.addView(mTvName);
        texts.addView(mTvPopular);
        addView(texts);
        mTvAttention = new TextView(getContext());
        mTvAttention.setText("关注");
        mTvAttention.setTextSize(12);
        mTvAttention.setPadding((int) (8 * dp), (int) (2 * dp), (int) (8 * dp), (int) (2 * dp));
        addView(mTvAttention);
    }

    /**
     * The card sets no click listener on the follow label itself; the caller takes it from here to
     * attach one or restyle it.
     */
    public TextView getmTvAttention() {
        return mTvAttention;
    }

    public void setData(String name, String avatar, String popular) {
        mTvName.setText(name);
        // A null popularity clears the line instead of showing "null人气"; a popularity of "1200"
        // shows as "1200人气".
        mTvPopular.setText(popular == null ? "" : popular + "人气");
        LcsImageLoader.loadUserCircleImage(mIvAvatar, avatar);
    }
}
