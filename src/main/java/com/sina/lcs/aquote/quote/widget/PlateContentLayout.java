/*
 * Lays out up to nine plate ranking items in a grid of three rows taken from an inflated layout.
 * The constructor binds the row containers and the two horizontal dividers, then calls init, which
 * allocates the nine-slot item cache and the shared layout params that setContentData needs.
 * setContentData creates an item for each slot the first time it is used and refreshes its data on
 * every call. It adds the item to its row only if the item is not already there, and puts a thin
 * vertical separator before the second and third item of each row. Clicks reach items through the
 * listener stored by setOnClickListener.
 */
package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;

import java.util.List;

public class PlateContentLayout extends LinearLayout {

    /**
     * Rows one to three hold slots 0 to 2, 3 to 5 and 6 to 8.
     */
    LinearLayout contentLl01;
    LinearLayout contentLl02;
    LinearLayout contentLl03;
    /**
     * Dividers between rows. setContentData makes each one visible when the first item of the row
     * below is added, and nothing here hides them again.
     */
    View separatorHorizView_01;
    View separatorHorizView_02;

    /**
     * Indexed by position in data. Slots persist across calls, so items are reused rather than
     * recreated.
     */
    private PlateContentItem[] contentItems;
    private LayoutParams lpSeparator;
    private LinearLayout.LayoutParams lpItem;

    /**
     * data must be non-null and hold at most nine entries, since contentItems has length 9. With
     * fewer than nine, all three rows are emptied, so cached items there are re-added below with
     * fresh separators.
     */
    public void setContentData(List<PlateRankBean> data) {
        // With nine entries the rows keep their children, and the indexOfChild checks below skip
        // re-adding them. With fewer, clearing drops stale items and old separators. For example,
        // five entries fill row one with three items and two separators, and row two with items 3
        // and 4 and one separator, and leave row three empty.
        if (data.size() < 9) {
            contentLl01.removeAllViews();
            contentLl02.removeAllViews();
            contentLl03.removeAllViews();
        }

        for (int i = 0; i < data.size(); i++) {
            PlateRankBean rankBean = data.get(i);
            if (null == contentItems[i]) {
                contentItems[i] = new PlateContentItem(getContext());
                // The listener is copied only when the slot is first filled, so a listener set on
                // this layout later does not reach items that already exist.
                contentItems[i].setOnClickListener(onClickListener);
            }
            contentItems[i].setData(rankBean);
            // One shared params object with width 0 and weight 1 makes the items in a row split
            // its width equally.
            contentItems[i].setLayoutParams(lpItem);

            // Slot i goes to row i / 3. A slot that is not first in its row gets a new separator
            // added just before it.
            switch (i) {
                case 0:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])){
                        contentLl01.addView(contentItems[i]);
                    }
                    break;
                case 1:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])){
                        View v1 = new View(getContext());
                        v1.setLayoutParams(lpSeparator);
                        v1.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl01.addView(v1);
                        contentLl01.addView(contentItems[i]);
                    }

                    break;
                case 2:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])){
                        View v2 = new View(getContext());
                        v2.setLayoutParams(lpSeparator);
                        v2.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl01.addView(v2);
                        contentLl01.addView(contentItems[i]);
                    }
                    break;
                case 3:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])){
                        separatorHorizView_01.setVisibility(VISIBLE);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 4:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])){
                        View v4 = new View(getContext());
                        v4.setLayoutParams(lpSeparator);
                        v4.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl02.addView(v4);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 5:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])){
                        View v5 = new View(getContext());
                        v5.setLayoutParams(lpSeparator);
                        v5.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl02.addView(v5);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 6:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])){
                        separatorHorizView_02.setVisibility(VISIBLE);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
                case 7:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])){
                        View v7 = new View(getContext());
                        v7.setLayoutParams(lpSeparator);
                        v7.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl03.addView(v7);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
                case 8:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])){
                        View v5 = new View(getContext());
                        v5.setLayoutParams(lpSeparator);
                        v5.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl03.addView(v5);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
            }
        }
    }

    private View.OnClickListener onClickListener;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        onClickListener = l;
    }

    private void init(){
        contentItems = new PlateContentItem[9];
        // One pixel wide and the full row height, with an 8 dp inset above and below, so each
        // separator is 16 dp shorter than the row.
        lpSeparator = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        lpSeparator.setMargins(0, DensityUtil.convertDpToPx(getContext(), 8), 0, DensityUtil.convertDpToPx(getContext(), 8));

        lpItem = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpItem.weight = 1.f;
    }


    public PlateContentLayout(Context context) {
        this(context, null);
    }

    public PlateContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root and no attach flag, inflate attaches the children to this view, so
        // rootView is this layout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.quote_plate_content_custom, this);
        contentLl01 = (LinearLayout) rootView.findViewById(R.id.ll_content_01);
        contentLl02 = (LinearLayout) rootView.findViewById(R.id.ll_content_02);
        contentLl03 = (LinearLayout) rootView.findViewById(R.id.ll_content_03);
        separatorHorizView_01 = rootView.findViewById(R.id.separator_horiz_01);
        separatorHorizView_02 = rootView.findViewById(R.id.separator_horiz_02);

        // Runs after the views are bound, because setContentData needs the cache and params that
        // init creates.
        init();
    }

}
