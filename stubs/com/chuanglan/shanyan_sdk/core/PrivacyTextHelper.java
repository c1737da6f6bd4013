// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: writes the terms
// line of the page: start, the carrier's terms, then each named app clause after its joiner, then end. Each clause is a
// link to its page.
package com.chuanglan.shanyan_sdk.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.utils.DensityConverter;

public final class PrivacyTextHelper {
    private PrivacyTextHelper() {
    }

    public static void setPrivacyText(LoginConfig config, Context context, TextView textView, String carrierClause,
            String nameOne, String nameTwo, String nameThree, String carrierUrl, String urlOne, String urlTwo,
            String urlThree, int baseColor, int clauseColor, ViewGroup privacyBlock, String start, String middle,
            String end, String operator) {
        SpannableStringBuilder text = new SpannableStringBuilder(nullToEmpty(start));
        appendClause(context, text, carrierClause, carrierUrl, clauseColor);
        String[] joiners = {middle, config.getPrivacyTextJoinTwo(), config.getPrivacyTextJoinThree()};
        String[] names = {nameOne, nameTwo, nameThree};
        String[] urls = {urlOne, urlTwo, urlThree};
        for (int i = 0; i < names.length; i++) {
            if (!TextUtils.isEmpty(names[i])) {
                text.append(nullToEmpty(joiners[i]));
                appendClause(context, text, names[i], urls[i], clauseColor);
            }
        }
        text.append(nullToEmpty(end));
        textView.setTextColor(baseColor);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setGravity(config.isPrivacyGravityLeft() ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        ViewGroup.LayoutParams old = privacyBlock.getLayoutParams();
        if (old instanceof RelativeLayout.LayoutParams
                && (config.getPrivacyOffsetX() >= 0 || config.getPrivacyOffsetBottomY() >= 0)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) old;
            if (config.getPrivacyOffsetX() >= 0) {
                params.leftMargin = DensityConverter.dpToPx(context, config.getPrivacyOffsetX());
                params.rightMargin = params.leftMargin;
            }
            if (config.getPrivacyOffsetBottomY() >= 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = DensityConverter.dpToPx(context, config.getPrivacyOffsetBottomY());
            }
            privacyBlock.setLayoutParams(params);
        }
    }

    private static void appendClause(Context context, SpannableStringBuilder text, String name, String url, int color) {
        int from = text.length();
        text.append("《").append(name).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException | NullPointerException ignored) {
                    // no page can show this clause
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
