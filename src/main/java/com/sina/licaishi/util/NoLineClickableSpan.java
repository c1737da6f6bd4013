package com.sina.licaishi.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;

/**
 * A link in a text (CircleUtils.addLinks) without the underline. A click on an enabled span opens
 * its url (the app's lcsdevdiv:// links or a web address) as a URLSpan does, then tells the
 * callback; a disabled span only shows as a link.
 */
public class NoLineClickableSpan extends ClickableSpan {

    private final String url;
    private final boolean enable;
    private final OnLinkUrlCallback callback;

    public NoLineClickableSpan(String url, boolean enable) {
        this(url, enable, null);
    }

    public NoLineClickableSpan(String url, boolean enable, OnLinkUrlCallback callback) {
        this.url = url;
        this.enable = enable;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        if (!enable) {
            return;
        }
        Context context = widget.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onLinkUrl(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
