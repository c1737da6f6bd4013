package com.sina.licaishi.lcs_share.listener;

import android.content.Context;

import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;

/**
 * Opens the share page that a new-page model names.
 */
public interface ShareListener {
    void turnNewPageShare(Context context, ShareTurnNewPageModel shareTurnNewPageModel);
}
