/*
 * Keeps the playing row index for one recycler list and stops the shared player when that row
 * stops being fully visible. Only the three-argument constructor installs a scroll listener; the
 * two-argument one just stores the recycler and adapter. On an idle stop while the network type
 * reads as Wi-Fi, the listener starts the last fully visible row by clicking its tv_time view. It
 * also enables the recycler only while the list is scrolled to the top.
 */
package com.sina.licaishi_library.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishi_library.utils.LiveWindowUtil;

public class ReCommendListPlayLogic {

    private RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;

    /**
     * 是否自动播放视频
     */
    private boolean autoPlay = false;

    /**
     * Per-instance index of the playing row, with -1 meaning none; stopPlay resets it to -1.
     */
    private int mPlayPosition = -1;

    public ReCommendListPlayLogic(RecyclerView mRecycler, RecyclerView.Adapter mAdapter) {
        this.mRecycler = mRecycler;
        this.mAdapter = mAdapter;
    }

    /**
     * Stores the auto flag and installs the scroll listener that drives auto-play and stopping.
     */
    public ReCommendListPlayLogic(RecyclerView mRecycler, RecyclerView.Adapter mAdapter, boolean auto) {
        this.mRecycler = mRecycler;
        this.mAdapter = mAdapter;
        this.autoPlay = auto;
        initAutoPlay();
    }

    public DataSource dataSource;

    private void initAutoPlay() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                // The last fully visible row is both the auto-play candidate and the upper bound
                // for the stop check below.
                int lastPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPos != mPlayPosition) {

                    //自动播放
                    if ("net_wifi".equals(SinaUtils.getNetWorkType(recyclerView.getContext()))) {
                        // getChildAt counts attached children starting from the first visible row.
                        // For example, first visible row 3 and last fully visible row 5 give child
                        // index 2.
                        int position = lastPos - firstPos;
                        // A null child, for example when no row is fully visible and lastPos is
                        // -1, or a missing tv_time throws here; the exception is caught and
                        // printed.
                        try {
                            TextView tv_time = recyclerView.getChildAt(position).findViewById(R.id.tv_time);
                            tv_time.performClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (mPlayPosition == -1) return;

                // 播放中的视频不再完整可见时停止播放
                firstPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (mPlayPosition < firstPos || mPlayPosition > lastPos) {
                    stopPlay();
                }
            }

            /**
             * 是否滑到顶部
             * @return true 在顶部 false 未到顶部
             */
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                // A vertical scroll offset of 0 or less means the list is at its top.
                if (recyclerView.computeVerticalScrollOffset() <= 0){
                    return true;
                }
                return false;
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The recycler is enabled only at the top and disabled whenever it is scrolled
                // away from it.
                if (isSlideToTop(recyclerView)){
                    recyclerView.setEnabled(true);
                }else{
                    recyclerView.setEnabled(false);
                }
            }
        });
    }

    /**
     * 通知preposition更新
     */
    private void notifyPrePosition() {
        if (mPlayPosition >= 0) {
            try {
                // Partial rebind of the old row with payload "1"; any exception from the notify is
                // swallowed.
                mAdapter.notifyItemChanged(mPlayPosition, "1");
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    public void playPosition(ViewGroup container, String playUrl, DynamicDetailModel dynamicDetailModel) {
        // Returns at once while the floating live window reports that it is playing.
        if(LiveWindowUtil.getInstance().isFloatWindowPlaying()){
            return;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        AssistPlayer.get().stop();
        // Refreshes the playing row before the index is cleared to -1.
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
