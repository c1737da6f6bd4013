/*
 * Tracks which row of a recycler list is playing video and moves a shared player between rows. The
 * playing index lives in a static field, so every instance reads and writes the same value, with
 * -1 meaning nothing plays. Callers record a row with updatePlayPosition, then start it with
 * playPosition or reattach it with attachPlay. A scroll listener installed by the constructor
 * stops playback once the playing row leaves the visible range.
 */
package com.sina.licaishi_library.adapter;

import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.viewholder.VideoViewHolder;

public class ListPlayLogic {

    private Context mContext;
    private RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;

    /**
     * Static, so it is shared across all instances. A value of -1 means no row is playing, and
     * stopPlay resets it to that.
     */
    public static int mPlayPosition = -1;

    /**
     * Screen height in pixels, read once in init and used as the bottom bound when clipping a
     * row's visible height.
     */
    private int mScreenH;

    /**
     * Recycler在屏幕上的垂直起始位置
     */
    private int mVerticalRecyclerStart;

    /**
     * Supplies list items by adapter position for playPosition.
     */
    private LcsReCommendIntermediary intermediary;

    public ListPlayLogic(Context mContext, RecyclerView mRecycler, RecyclerView.Adapter mAdapter,
                         LcsReCommendIntermediary intermediary) {
        this.mContext = mContext;
        this.mRecycler = mRecycler;
        this.mAdapter = mAdapter;
        this.intermediary = intermediary;
        init();
    }

    private Object getItem(int pos) {
        return intermediary.getItem(pos);
    }

    /**
     * 获取itemHolder
     */
    private VideoViewHolder getItemHolder(int position) {
        RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForLayoutPosition(position);
        // Returns null when the row is not laid out or holds another kind of view holder; callers
        // treat null as nothing to play.
        if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
            return (VideoViewHolder) viewHolder;
        }

        return null;
    }

    /**
     * 视图可见的高度
     */
    private int getItemVisibleRectHeight(int position) {
        // Clips the row box's height to the part between the recycler's top and the screen bottom.
        // A row that is not laid out yields 0.
        VideoViewHolder itemHolder = getItemHolder(position);
        if (itemHolder == null) return 0;

        int[] location = new int[2];
        itemHolder.layoutBox.getLocationOnScreen(location);

        int height = itemHolder.layoutBox.getHeight();

        // Example: with the recycler top at 200, a 400-pixel row whose top is at 150 loses 50
        // above and shows 350. The same row with its top at 1700 on a 1920-pixel screen shows 220.
        // Only one edge is clipped per call, and the top edge is checked first.
        if (location[1] <= mVerticalRecyclerStart) {
            height += (location[1] - mVerticalRecyclerStart);
        } else if (location[1] + height >= mScreenH) {
            height = mScreenH - location[1];
        }

        return height;
    }

    /**
     * Reads the screen height, measures the recycler's on-screen top after its first layout, and
     * installs the scroll listener that stops playback.
     */
    private void init() {
        mScreenH = ScreenUtils.getHeight(mRecycler.getContext());

        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] coods = new int[2];
                mRecycler.getLocationOnScreen(coods);

                mVerticalRecyclerStart = coods[1];

                // The listener removes itself after its first run, so the top is measured once and
                // a later move of the recycler is not picked up.
                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Nothing is playing, so there is nothing to stop.
                if (mPlayPosition == -1) return;

                // 播放中的视频滑出可见范围时停止播放
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The bounds include partly visible rows, so a row still showing a sliver keeps
                // playing.
                if (mPlayPosition < firstPos || mPlayPosition > lastPos) {
                    stopPlay();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 通知preposition更新
     */
    private void notifyPrePosition() {
        // Skips the notify while the index is -1, since there is no row to refresh.
        if (mPlayPosition >= 0) {
            mAdapter.notifyItemChanged(mPlayPosition);
        }
    }

    /**
     * 将播放器重新挂载到当前播放位置的视图
     */
    public void attachPlay() {
        // Posted to the recycler's queue so the holder lookup runs after work already queued, such
        // as a pending layout. If the holder is still missing, nothing is reattached.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                VideoViewHolder viewHolder = getItemHolder(mPlayPosition);
                if (viewHolder == null) return;

                // Passes no data source, only the row's container for the player.
                AssistPlayer.get().play(viewHolder.layoutContainer, null);
            }
        });
    }

    public void playPosition(int position, String playUrl) {
        // The item at this position must be a ReCommendModel or the cast throws; its content text
        // becomes the source title.
        ReCommendModel data = (ReCommendModel) getItem(position);
        DataSource source = new DataSource(playUrl);
        source.setTitle(data.dynamicDetail.getContent());
        VideoViewHolder holder = getItemHolder(position);
        // If the row is not laid out, the source is built but nothing plays. This method does not
        // change mPlayPosition; updatePlayPosition records it.
        if (holder == null) return;
        AssistPlayer.get().play(holder.layoutContainer, source);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        AssistPlayer.get().stop();
        // Refreshes the row that was playing before the index is cleared, because the position is
        // lost once it becomes -1.
        mAdapter.notifyItemChanged(mPlayPosition);
        mPlayPosition = -1;
    }

    /**
     * 更新播放状态
     */
    public void updatePlayPosition(int playPosition) {
        // Refreshes the previous playing row before the assignment overwrites its index.
        notifyPrePosition();
        mPlayPosition = playPosition;
    }
}
