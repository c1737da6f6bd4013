/*
 * Builds a dimmed overlay with a message and up to two buttons, hidden until one of the three
 * public show methods fills it in. Each of them hands its message, button labels and click
 * handlers to the private show, which sets the texts, shows or hides the second button and then
 * makes the overlay visible. hideAll only hides it again. Clicks reach whichever
 * OnTipClickListener is set when the button is tapped.
 */
package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.playerlibrary.R;

/**
 * The notices the live player shows over the picture, each with its buttons: moved to mobile
 * data (continue / stop), playback failed (retry), playback ended (replay). A tap on a button
 * goes to the tip click listener.
 */
public class TipsView extends FrameLayout {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();
    }

    private final TextView message;
    private final TextView firstButton;
    private final TextView secondButton;
    /**
     * Read at click time, not when a tip is shown, so a listener set after a tip appears still
     * gets its clicks; while null, taps do nothing.
     */
    private OnTipClickListener onTipClickListener;

    public TipsView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        // A clickable view consumes the touches it receives, so taps on the dimmed area do not
        // reach the player views underneath.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        message = text(context, Color.WHITE, Color.TRANSPARENT);
        box.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        firstButton = text(context, Color.WHITE, 0xFFE53935);
        secondButton = text(context, Color.WHITE, 0xFF757575);
        buttons.addView(firstButton);
        buttons.addView(secondButton);
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden; only show makes the overlay visible.
        setVisibility(GONE);
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        onTipClickListener = listener;
    }

    public void showNetChangeTipView() {
        show(R.string.alivc_tip_net_change, R.string.alivc_tip_continue_play, R.string.alivc_tip_stop_play,
                v -> {
                    if (onTipClickListener != null) onTipClickListener.onContinuePlay();
                },
                v -> {
                    if (onTipClickListener != null) onTipClickListener.onStopPlay();
                });
    }

    public void showErrorTipView() {
        // A zero second label makes this a one-button tip, so the null second handler is never
        // attached.
        show(R.string.alivc_tip_error, R.string.alivc_tip_retry, 0,
                v -> {
                    if (onTipClickListener != null) onTipClickListener.onRetryPlay();
                }, null);
    }

    public void showReplayTipView() {
        show(R.string.alivc_tip_complete, R.string.alivc_tip_replay, 0,
                v -> {
                    if (onTipClickListener != null) onTipClickListener.onReplay();
                }, null);
    }

    public void hideAll() {
        setVisibility(GONE);
    }

    private void show(int messageRes, int firstRes, int secondRes, OnClickListener first, OnClickListener second) {
        message.setText(messageRes);
        firstButton.setText(firstRes);
        firstButton.setOnClickListener(first);
        // The second button is hidden rather than cleared, so its old label and handler stay on it
        // until a two-button tip sets new ones.
        if (secondRes != 0) {
            secondButton.setText(secondRes);
            secondButton.setOnClickListener(second);
            secondButton.setVisibility(VISIBLE);
        } else {
            secondButton.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Message and buttons share this styling and differ only in colours; the message gets a
     * transparent background.
     */
    private static TextView text(Context context, int textColor, int background) {
        TextView view = new TextView(context);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Converts 8 dp to pixels: at density 2 this gives 16, so 32 px of side padding, 16 px top
        // and bottom, and 16 px margins all round.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding * 2, padding, padding * 2, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        view.setLayoutParams(params);
        return view;
    }
}
