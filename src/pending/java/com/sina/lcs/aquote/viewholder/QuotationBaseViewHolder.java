/*
 * Base holder for quote rows that styles signed change strings. A caller first stores up, down and
 * equal drawables and text colors through one of the initUIParams overloads. It then calls
 * formatUDR, which reads the sign of a preformatted value. formatUDR applies the matching text
 * color, or the matching background drawable when hasBackground is true.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class QuotationBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set only by initUIParams. Until then the drawables are null and the colors 0, and formatUDR
     * would apply those values.
     */
    public Drawable backgroundUp, backgroundDown, backgroundEqual;
    public int txtColorUp, txtColorDown, txtColorEqual;

    public QuotationBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The overloads let a caller set only drawables, only colors, or both. Values a call does not
     * pass keep whatever an earlier call stored.
     */
    public void initUIParams(Drawable backgroundUp, Drawable backgroundDown, Drawable backgroundEqual, int txtColorUp, int txtColorDown, int txtColorEqual) {
        this.backgroundUp = backgroundUp;
        this.backgroundDown = backgroundDown;
        this.backgroundEqual = backgroundEqual;
        this.txtColorUp = txtColorUp;
        this.txtColorDown = txtColorDown;
        this.txtColorEqual = txtColorEqual;
    }

    public void initUIParams(Drawable backgroundUp, Drawable backgroundDown, Drawable backgroundEqual) {
        this.backgroundUp = backgroundUp;
        this.backgroundDown = backgroundDown;
        this.backgroundEqual = backgroundEqual;

    }

    public void initUIParams(int txtColorUp, int txtColorDown, int txtColorEqual) {
        this.txtColorUp = txtColorUp;
        this.txtColorDown = txtColorDown;
        this.txtColorEqual = txtColorEqual;
    }

    public void formatUDR(String source, TextView textView) {
        formatUDR(source, textView, false);
    }

    public void formatUDR(String source, TextView textView, boolean hasBackground) {
        // Treated as empty: null or empty text, any "--", or text ending in '-', such as a bare
        // "-". Otherwise any '-' means down. A leading '+' means up, and so does an unsigned value
        // other than the exact "0.00%", which also gets a '+' prefix: "1.20%" becomes "+1.20%" and
        // "0%" becomes "+0%". Only the exact "0.00%" gets the equal style.
        if (!TextUtils.isEmpty(source) && !source.contains("--") && !source.endsWith("-")) {
            if (source.contains("-")) {
                textView.setText(source);
                if (hasBackground) {
                    textView.setBackground(backgroundDown);
                } else {
                    textView.setTextColor(txtColorDown);
                }

            } else {
                if (source.startsWith("+")) {
                    textView.setText(source);
                    if (hasBackground) {
                        textView.setBackground(backgroundUp);
                    } else {
                        textView.setTextColor(txtColorUp);
                    }
                } else {
                    if (source.equals("0.00%")) {
                        textView.setText(source);
                        if (hasBackground) {
                            textView.setBackground(backgroundEqual);
                        } else {
                            textView.setTextColor(txtColorEqual);
                        }
                    } else {

                        textView.setText("+" + source);
                        if (hasBackground) {
                            textView.setBackground(backgroundUp);
                        } else {
                            textView.setTextColor(txtColorUp);
                        }
                    }
                }
            }

        } else {
            // Without a background, the placeholder keeps the view's current text color, whereas
            // emptyStatus would also reset that color.
            if (hasBackground) {
                emptyStatus(textView, true);
            } else {
                textView.setText("--");
            }
        }

    }

    /**
     * Writes "--" and applies the equal style, as a background or as a text color depending on
     * hasBackground.
     */
    public void emptyStatus(TextView textView, boolean hasBackground) {
        textView.setText("--");
        if (hasBackground) {
            textView.setBackground(backgroundEqual);
        } else {
            textView.setTextColor(txtColorEqual);
        }
    }
}
