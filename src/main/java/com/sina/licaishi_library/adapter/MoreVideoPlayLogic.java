/*
 * Plays the video of a list row in that row's container through the shared AssistPlayer, and stops
 * it when the row leaves the visible range. The caller reports the playing row with
 * updatePlayPosition. On each scroll-state change, the scroll listener compares that row with the
 * first and last visible positions and calls stopPlay, which stops the player, notifies the row
 * and clears the position.
 */
package com.sina.licaishi_library.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.viewholder.VideoMoreViewHolder;

/**
 * Play logic of the more-video list (rows of {@link VideoMoreViewHolder}): plays a row's video in
 * its container, and stops it when that row scrolls out of view, as {@link ListPlayLogic} does for
 * the other lists.
 */
public class MoreVideoPlayLogic {

    private final RecyclerView mRecycler;
    private final RecyclerView.Adapter mAdapter;
    private final LcsReCommendIntermediary intermediary;

    /** Row whose video plays; -1 when none. */
    private int mPlayPosition = -1;

    public MoreVideoPlayLogic(Context mContext, RecyclerView mRecycler, RecyclerView.Adapter mAdapter,
                              LcsReCommendIntermediary intermediary) {
        this.mRecycler = mRecycler;
        this.mAdapter = mAdapter;
        this.intermediary = intermediary;
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // -1 means nothing is playing, so there is nothing to stop.
                if (mPlayPosition == -1) return;
                // Both casts require a LinearLayoutManager; e.g. with rows 3 to 7 visible and row
                // 9 playing, playback stops.
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (mPlayPosition < firstPos || mPlayPosition > lastPos) {
                    stopPlay();
                }
            }
        });
    }

    private VideoMoreViewHolder getItemHolder(int position) {
        // Only holders currently laid out are found, so a row off screen yields null.
        RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForLayoutPosition(position);
        if (viewHolder instanceof VideoMoreViewHolder) {
            return (VideoMoreViewHolder) viewHolder;
        }
        return null;
    }

    public void playPosition(int position, String playUrl) {
        ReCommendModel data = (ReCommendModel) intermediary.getItem(position);
        DataSource source = new DataSource(playUrl);
        source.setTitle(data.dynamicDetail.getContent());
        VideoMoreViewHolder holder = getItemHolder(position);
        // With no holder on screen, the source is built but nothing plays.
        if (holder == null) return;
        AssistPlayer.get().play(holder.layoutContainer, source);
    }

    public void stopPlay() {
        AssistPlayer.get().stop();
        mAdapter.notifyItemChanged(mPlayPosition);
        mPlayPosition = -1;
    }

    public void updatePlayPosition(int playPosition) {
        if (mPlayPosition >= 0) {
            // The previous row is notified before the new position replaces it; nothing is
            // notified when no row was set.
            mAdapter.notifyItemChanged(mPlayPosition);
        }
        mPlayPosition = playPosition;
    }
}
