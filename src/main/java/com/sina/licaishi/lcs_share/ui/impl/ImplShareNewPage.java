/*
 * Opens a share page as a fragment inside the calling activity: for LCS_LIVE_ROOM with a
 * LcsLiveRoomModel it adds a LiveRoomShareFrament built from that model to the container
 * R.id.fragment. A null model or an empty page name does nothing.
 */
package com.sina.licaishi.lcs_share.ui.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.listener.ShareListener;
import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;
import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;
import com.sina.licaishi.lcs_share.ui.fragment.LiveRoomShareFrament;

public class ImplShareNewPage implements ShareListener {
    @Override
    public void turnNewPageShare(Context context,ShareTurnNewPageModel shareTurnNewPageModel) {
        // Starts as a blank Fragment, so an unmatched name, or LCS_LIVE_ROOM with a model of
        // another type, still adds an empty fragment.
        Fragment fragment = new Fragment();
        if (shareTurnNewPageModel!=null&&!TextUtils.isEmpty(shareTurnNewPageModel.pageName)){
            switch (shareTurnNewPageModel.pageName) {
                case "LCS_LIVE_ROOM":
                    if(shareTurnNewPageModel instanceof LcsLiveRoomModel) {
                        fragment = LiveRoomShareFrament.newInstance((LcsLiveRoomModel) shareTurnNewPageModel);
                    }
                    break;
            }
            // The context must be an AppCompatActivity whose layout holds R.id.fragment; any other
            // context fails the cast with ClassCastException.
            FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
            if (fragment!=null){
                fragmentTransaction.add(R.id.fragment,fragment);
                fragmentTransaction.commit();
            }
        }
    }
}
