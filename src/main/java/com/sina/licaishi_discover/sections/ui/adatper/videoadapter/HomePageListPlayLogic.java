package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.playerlibrary.assist.AssistPlayer;

/**
 * Playback of the home page's video rows (LcsHomePageVideoHolder): remembers the row that plays
 * and stops the player once that row has left the fully visible rows. mPlayPosition is -1 when
 * nothing plays.
 */
public class HomePageListPlayLogic {

    private int mPlayPosition = -1;

    private final VideoListIntermediary mAdapter;

    public HomePageListPlayLogic(Context context, RecyclerView recyclerView, VideoListIntermediary adapter) {
        this.mAdapter = adapter;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mPlayPosition == -1 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (mPlayPosition < layoutManager.findFirstCompletelyVisibleItemPosition()
                        || layoutManager.findLastCompletelyVisibleItemPosition() < mPlayPosition) {
                    AssistPlayer.get().stop();
                    mAdapter.notifyItemChanged(mPlayPosition);
                    mPlayPosition = -1;
                }
            }
        });
    }

    /** Redraws the row that played before and remembers the one that plays now. */
    public void updatePlayPosition(int playPosition) {
        if (mPlayPosition >= 0) {
            mAdapter.notifyItemChanged(mPlayPosition);
        }
        this.mPlayPosition = playPosition;
    }
}
