/*
 * Manages which card in a RecyclerView of video items plays, and when playback starts or stops.
 * mPlayPosition holds the adapter position that is playing, or -1 for none. Callers set it through
 * updatePlayPosition, and stopPlay resets it. A scroll listener installed by the constructor
 * clicks the last fully visible item when scrolling settles on wifi, and stops playback once the
 * playing item is no longer fully in view. Playback goes through the shared AssistPlayer, attached
 * to the holder's layoutContainer.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishi_library.utils.LiveWindowUtil;

public class ListPlayLogic {

    /**
     * -1 means nothing plays; notifyPrePosition and the scroll listener both test for that value.
     */
    private int mPlayPosition = -1;

    private RecyclerView mRecycler;
    private VideoListIntermediary mAdapter;

    public ListPlayLogic(Context context, RecyclerView recyclerView, VideoListIntermediary adapter) {
        this.mRecycler = recyclerView;
        this.mAdapter = adapter;
        init();
    }

    private VideoModel.VideoBean getItem(int index) {
        return mAdapter.getItem(index);
    }

    /**
     * Looks up by layout position, so it returns null when the item is not laid out or its holder
     * is not an LcsPageVideoHolder.
     */
    private LcsPageVideoHolder getItemHolder(int position) {
        RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForLayoutPosition(position);
        if (viewHolder instanceof LcsPageVideoHolder) {
            return (LcsPageVideoHolder) viewHolder;
        }
        return null;
    }

    private void init() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager must be a LinearLayoutManager, or this cast throws.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // This holds the last completely visible position, so an item only partly shown at
                // the bottom is never picked.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition != mPlayPosition && "net_wifi".equals(SinaUtils.getNetWorkType(recyclerView.getContext()))) {
                        // The offset from the first visible position is used as a child index,
                        // because getChildAt counts attached children and not adapter positions.
                        // With first visible 4 and last completely visible 6, child 2 is clicked.
                        // Any exception, such as a missing child, is printed and ignored.
                        int middle_position = lastVisibleItemPosition - firstVisibleItemPosition;
                        try {
                            View item = recyclerView.getChildAt(middle_position);
                            item.findViewById(R.id.album_layout).performClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // nothing is playing
                if (mPlayPosition == -1) {
                    return;
                }
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                // This check runs on every state change, not only when idle. With fully visible
                // positions 3 to 5, a playing position of 2 or 6 stops playback.
                if (mPlayPosition < firstCompletelyVisibleItemPosition || lastVisibleItemPosition < mPlayPosition) {
                    stopPlay();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while scrolled to the very top (offset 0 or
                // less) and disabled everywhere else.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

        });
    }

    private void notifyPrePosition() {
        if (mPlayPosition >= 0) {
            mAdapter.notifyItemChanged(mPlayPosition);
        }
    }

    public void attachPlay() {
        // Posted so the lookup runs after pending layout, when the holder for mPlayPosition can be
        // found. The player is given a null source here.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                LcsPageVideoHolder holder = getItemHolder(mPlayPosition);
                if (holder != null) {
                    AssistPlayer.get().play(holder.layoutContainer, null);
                }
            }
        });
    }

    /**
     * Does nothing while the floating window reports that it is playing. It does not change
     * mPlayPosition, so callers pair it with updatePlayPosition. If the holder is not laid out,
     * the source is built but never played.
     */
    public void playPosition(int position, String url) {
        if (LiveWindowUtil.getInstance().isFloatWindowPlaying()) {
            return;
        }
        getItem(position);
        DataSource source = new DataSource(url);
        source.setTitle("");
        LcsPageVideoHolder holder = getItemHolder(position);
        if (holder != null) {
            AssistPlayer.get().play(holder.layoutContainer, source);
        }
    }

    public void stopPlay() {
        AssistPlayer.get().stop();
        // The item is notified before the position is reset, so the old card rebinds.
        mAdapter.notifyItemChanged(mPlayPosition);
        mPlayPosition = -1;
    }

    public void updatePlayPosition(int mPlayPosition) {
        // The old item is notified before it is replaced so it can rebind; nothing is notified
        // when the old value is -1.
        notifyPrePosition();
        this.mPlayPosition = mPlayPosition;
    }

}
