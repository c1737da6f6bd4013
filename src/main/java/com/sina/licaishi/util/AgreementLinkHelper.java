/*
 * Appends a sentence to a TextView: a resource string in the black_333 colour, then a blue link
 * text that, when tapped, opens url in the in-app H5 page with sharing hidden. The int overload
 * looks up the link text from resources and hands over to the String overload, which does all the
 * span work.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sina.licaishi.R;

/**
 * @discript:设置H5链接在text控件中的样式
 */

public class AgreementLinkHelper {
    public static void setAgreementText(final Context context, TextView textView, int startStrId, int linkStrId, final String url) {
        String linkText = context.getResources().getString(linkStrId);
        setAgreementText(context, textView, startStrId, linkText, url);
    }

    public static void setAgreementText(final Context context, TextView textView, int startStrId, String linkText, final String url) {
        String startText = context.getResources().getString(startStrId);
        SpannableString spanableInfo = new SpannableString(startText + linkText);
        // The split point is the length of the start text. For example, a start of "Read " and a
        // link of "Terms" (5 characters each) colour 0–5 and make 5–10 blue and clickable.
        int firstWordSpan = startText.length();
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_333)), 0, firstWordSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_blue)), firstWordSpan,
                (startText + linkText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ActivityUtils.turn2LinkDetailActivity(context, url, false);
            }
        }, firstWordSpan, (startText + linkText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setClickable(true);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span is
        // drawn but onClick never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // append adds to any text already in the view, so calling this twice on the same view
        // shows the sentence twice.
        textView.append(spanableInfo);
        // The link colour is set to the same blue as the colour span, so the clickable part stays
        // blue.
        textView.setLinkTextColor(ContextCompat.getColor(context, R.color.color_blue));
    }
}
