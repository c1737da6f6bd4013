/*
 * Supplies the view holders, view types, item count and binding for a RecyclerView of video items,
 * picking a holder layout from each item's from value. The constructor creates one of two play
 * controllers, HomePageListPlayLogic for the home page type and ListPlayLogic for any other type,
 * and both the controller and this class keep the list reference. A play tap on a bound holder
 * records the start time and title in VideoUtils and passes the position to whichever controller
 * exists. The adapter must be handed in through setAdapter before notifyItemChanged has any
 * effect.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_library.utils.VideoUtils;

import java.util.List;

public class VideoListIntermediary implements IRecyclerViewIntermediary {

    /**
     * Used to inflate the holder layouts, to measure the screen and to convert dp to px.
     */
    private Context context;

    /**
     * Shared with the caller rather than copied here, so item count, view type and binding all
     * read the caller's current contents.
     */
    private List<VideoModel.VideoBean> mList;

    /**
     * Set only when the constructor's type is not TYPE_HOME_PAGE; otherwise it stays null.
     */
    private ListPlayLogic mListPlayLogic;

    /**
     * Set only when the constructor's type is TYPE_HOME_PAGE, so exactly one of the two play logic
     * fields is non-null.
     */
    private HomePageListPlayLogic lcsHomePageListPlayLogic;

    /**
     * Screen width in pixels, read once in the constructor and used as the video box width.
     */
    private int mScreenUseW;
    private RecyclerView.Adapter adapter;
    private OnListListener onListListener;
    /**
     * These values are compared against each item's from field, so the data must carry one of 0,
     * 1, 2 or 4 for a holder to be created.
     */
    public final static int TYPE_LCS_PAGE = 0;//lcs视频
    public final static int TYPE_LCS_PAGE_VIP = 1;//lcs视频 优质视频
    public final static int TYPE_HOME_PAGE = 2;// 首页
    public final static int TYPE_INVESTMENT_PAGE = 4;// 投资页

    public final static String VIDEO_TYPE_VIEW = "view";
    public final static String VIDEO_TYPE_DYNAMIC = "dynamic";
    
    public VideoListIntermediary(Context context, RecyclerView recyclerView, List<VideoModel.VideoBean> list, int type) {
        this.context = context;
        mList = list;
        mScreenUseW = ScreenUtils.getWidth(context);
        // Type 2 gets HomePageListPlayLogic, while types 0, 1, 4 or any other value get
        // ListPlayLogic.
        if (type == TYPE_HOME_PAGE) {
            lcsHomePageListPlayLogic = new HomePageListPlayLogic(context, recyclerView,this);
        } else {
            mListPlayLogic = new ListPlayLogic(context, recyclerView,this);
        }
    }

    /**
     * Only a holder that is a LcsHomePageVideoHolder is resized, to full screen width and 200 dp
     * high; any other holder is left as it is.
     */
    private void updateVH(RecyclerView.ViewHolder mHolder) {
        if (mHolder instanceof LcsHomePageVideoHolder) {
            final LcsHomePageVideoHolder vh = (LcsHomePageVideoHolder) mHolder;

            ViewGroup.LayoutParams layoutParams = vh.layoutBox.getLayoutParams();
            layoutParams.width = mScreenUseW;
            layoutParams.height = DimensionUtils.dp2px(context, 200.0F);
            vh.layoutBox.setLayoutParams(layoutParams);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // The item's from field becomes the view type directly, and a null list reports type 0.
        return mList == null ? 0 : mList.get(position).from;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;

        switch (viewType) {
            case TYPE_LCS_PAGE:
                mHolder = new LcsPageVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_lcs_page_video, parent, false));
                break;
            case TYPE_LCS_PAGE_VIP:
                mHolder = new LcsPageVideoVipHolder(LayoutInflater.from(context).inflate(R.layout.item_lcs_page_video_vip, parent, false));
                break;
            case TYPE_HOME_PAGE:
                mHolder = new LcsHomePageVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_lcs_home_page_video, parent, false));
                break;
            case TYPE_INVESTMENT_PAGE:
                mHolder = new LcsInverstmentVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_investment_page_video, parent, false));
                break;
            // An unknown view type leaves the holder null, and null is returned.
            default:
                break;
        }

        return mHolder;
    }

    public HomePageListPlayLogic getLcsHomePageListPlayLogic() {
        return lcsHomePageListPlayLogic;
    }

    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }

    /**
     * Only the ListPlayLogic controller is stopped here.
     */
    public void onPause() {
        if (mListPlayLogic != null) {
            mListPlayLogic.stopPlay();

        }
    }

    public void onResume() {

    }

    /**
     * Does nothing until setAdapter has supplied an adapter.
     */
    public void notifyItemChanged(int position)
    {
        if (adapter!=null)
        {
            adapter.notifyItemChanged(position);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_LCS_PAGE:
                updateVH(holder);
                // The cast relies on getItemViewType and getViewHolder mapping the same type to
                // this holder class.
                final LcsPageVideoHolder mHolder = (LcsPageVideoHolder) holder;
                mHolder.renderView(context, mList.get(position), position);

                mHolder.setOnPlayclickListener(new LcsPageVideoHolder.onPlayListener() {

                    @Override
                    public void onplayclick(int mPosition) {
                        // Each play listener captures the position from bind time and uses it for
                        // the title lookup and the play position.
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title = mList.get(position).data.video_title;
                        updatePlayPosition(position);
                    }
                });
                break;
            case TYPE_LCS_PAGE_VIP:
                // VIP items are only rendered, with no resize and no play listener.
                LcsPageVideoVipHolder mVipHolder = (LcsPageVideoVipHolder) holder;
                mVipHolder.renderView(context, mList.get(position), position);
                break;
            case TYPE_HOME_PAGE:
                updateVH(holder);
                final LcsHomePageVideoHolder mHomeHolder = (LcsHomePageVideoHolder) holder;
                mHomeHolder.renderView(context, mList.get(position), position);

                mHomeHolder.setOnPlayclickListener(new LcsHomePageVideoHolder.onPlayListener() {

                    @Override
                    public void onplayclick(int mPosition) {
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title = mList.get(position).data.video_title;
                        updatePlayPosition(position);
                    }
                });


                break;
            case TYPE_INVESTMENT_PAGE:
                updateVH(holder);
                final LcsInverstmentVideoHolder mInvestMenttHolder = (LcsInverstmentVideoHolder) holder;
                mInvestMenttHolder.renderView(context, mList.get(position), position);

                mInvestMenttHolder.setOnPlayclickListener(new LcsInverstmentVideoHolder.onPlayListener() {

                    @Override
                    public void onplayclick(int mPosition) {
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title = mList.get(position).data.video_title;
                        updatePlayPosition(position);
                        // ListPlayLogic exists here only because the constructor received a type
                        // other than TYPE_HOME_PAGE, and onListListener must be set before a tap
                        // or the next line fails.
                        mListPlayLogic.playPosition(position, mList.get(position).data.url);
                        onListListener.onTitleClick(mList.get(mPosition),mPosition);
                    }
                });


                break;

            default:
                break;
        }
    }


    /**
     * Forwards the position to whichever controller exists, which is one of the two.
     */
    public void updatePlayPosition(int position) {
        if (lcsHomePageListPlayLogic != null) {
            lcsHomePageListPlayLogic.updatePlayPosition(position);
        }
        if (mListPlayLogic != null) {
            mListPlayLogic.updatePlayPosition(position);
        }


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public VideoModel.VideoBean getItem(int position) {
        // A null list gives a null item, and an index outside the list throws as List.get does.
        return mList == null ? null : mList.get(position);
    }

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    public interface OnListListener {
        void onTitleClick(VideoModel.VideoBean videoBean,int position);
    }

}
