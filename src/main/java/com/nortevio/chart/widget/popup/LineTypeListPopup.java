/*
 * Lists the line-type choices for a LineTypeTab in a popup, marks the tab's currently shown type,
 * and passes the tapped choice to a listener. The constructor builds the list and sizes it to fit
 * every row, so the popup's height is known before it is shown. It also picks a background that
 * matches the placement used later. showAtLocation sets a fixed 112dp width. It then either places
 * the popup near the right screen edge below the parent, or centres it horizontally on the parent
 * and above it. The mainAreaVisible flag given to showAtLocation should match the one given to the
 * constructor so that background and position agree.
 */
package com.nortevio.chart.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.TypeIndexListAdapter;
import com.nortevio.chart.widget.lineType.KeyLineValueCombine;
import com.nortevio.chart.widget.lineType.LineTypeTab;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import common.android.ui.helper.DisplayHelper;
import common.android.ui.helper.ViewHelper;

import java.util.List;

public class LineTypeListPopup extends PopupWindow {

    private int listViewHeight;
    private TypeIndexPopuplistener mTypeIndexlistener = null;

    public LineTypeListPopup(Context context, final LineTypeTab lineTypeTab, final List<KeyLineValueCombine> linetypes, boolean mainAreaVisible) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_line_type_list, null);
        setContentView(contentView);

        // Tapping the root container outside the list rows closes the popup.
        ViewHelper.setOnClickListener(contentView.findViewById(R.id.rl_root), v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        final TypeIndexListAdapter adapter = new TypeIndexListAdapter(context, linetypes);
        adapter.setSelect(lineTypeTab.getShowTypeName());
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        setListViewHeight(listView);

        // If no listener is set, a tap neither dismisses the popup nor reports the choice; only
        // the analytics call runs. The position indexes linetypes directly, so the adapter's rows
        // follow that list's order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mTypeIndexlistener != null) {
                dismiss();
                mTypeIndexlistener.onItemSelected(lineTypeTab, linetypes.get(position));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        //设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(mainAreaVisible ? ContextCompat.getDrawable(context, R.drawable.bg_popup_linetype_right_up) : ContextCompat.getDrawable(context, R.drawable.bg_popup_linetype_center_down));

        //设置是否允许在外点击使其消失，这样才会在外点击的时候消失掉
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    /**
     * Computes a height that shows every row without scrolling. It measures only the first row and
     * assumes all rows share that height. For example, 4 rows of 40px with 1px dividers give 4*40
     * + 3*1 = 163px. The result is kept in listViewHeight for placing the popup above the parent.
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        View itemView = listAdapter.getView(0, null, listView);
        // Zero specs are UNSPECIFIED, so the row reports its natural height.
        itemView.measure(0, 0);

        int dividerHeight = listView.getDividerHeight();
        int itemHeight = itemView.getMeasuredHeight();
        int itemCount = listAdapter.getCount();
        listViewHeight = itemHeight * itemCount + (itemCount - 1) * dividerHeight;

        ViewGroup.LayoutParams param_listView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
        listView.setLayoutParams(param_listView);
    }

    public void setTypeIndexlistener(TypeIndexPopuplistener typeIndexlistener) {
        mTypeIndexlistener = typeIndexlistener;
    }

    public void showAtLocation(View parent, boolean mainAreaVisible) {
        int popupWidth = (int) DisplayHelper.dp2px(parent.getContext(), 112);
        setWidth(popupWidth);

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // In the right-edge case, xoff is the screen width minus the popup width minus a 16dp
        // margin. Otherwise the popup is centred on the parent: a parent at x=300 that is 100px
        // wide, with a 336px popup, gives 300 - (336-100)/2 = 182.
        int xoff = mainAreaVisible ? (int) (DisplayHelper.getScreenWidth(parent.getContext()) - popupWidth - DisplayHelper.dp2px(parent.getContext(), 16)) : location[0] - (popupWidth - parent.getWidth()) / 2;
        // The popup sits directly below the parent, or is raised by listViewHeight so the list's
        // bottom meets the parent's top.
        int yoff = mainAreaVisible ? location[1] + parent.getHeight() : location[1] - listViewHeight;
        showAtLocation(parent, Gravity.NO_GRAVITY, xoff, yoff);
    }

    /**
     * Receives the tab that opened the popup and the entry chosen from its list.
     */
    public interface TypeIndexPopuplistener {
        void onItemSelected(LineTypeTab lineTypeTab, KeyLineValueCombine typeTab);
    }
}
