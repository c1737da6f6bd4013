package com.sina.licaishilibrary.protocol;

import android.view.View;

/**
 * Told when a text that holds links is double-tapped outside its links, with the tapped view.
 */
public interface OnLinkUrlCallback {
    void onLinkUrl(View view);
}
