/*
 * Shows the chat input as a full-width dialog pinned to the bottom of the screen, which opens with
 * the soft keyboard up and resizes above it. The send button (with typed text) and a tap on a
 * quick phrase both go through send. send reports the text to the single OnTextSendListener with a
 * flag telling which way it came, then clears the field and closes the dialog. The two medals only
 * forward their taps to the same listener. setMedal and setFastResponseList change what the dialog
 * shows while it stays open.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.CurrentFansInfo;
import com.sina.licaishicircle.model.FansClub;
import com.sina.licaishilibrary.model.UserActiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's chat input, at the bottom of the screen: a text field with a send button, a row
 * of quick phrases (a tap sends one at once), and the user's visit medal and fans-club medal.
 */
public class InputDialog extends Dialog {

    private final String roomId;
    /**
     * The adapter is built on this same list, so the list is only refilled in place and never
     * replaced; that keeps the adapter seeing its contents.
     */
    private final List<String> speakList = new ArrayList<>();
    private final AlivcLiveInputFastAdapter fastAdapter;
    private final EditText inputEt;
    private final ImageView medalIv;
    private final TextView fansMedalTv;
    private OnTextSendListener onTextSendListener;

    public InputDialog(Context context, String roomId) {
        super(context);
        this.roomId = roomId;
        // Dialog requires window features to be requested before setContentView, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alivc_live_input_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        inputEt = findViewById(R.id.alivc_input_et);
        medalIv = findViewById(R.id.alivc_input_medal_iv);
        fansMedalTv = findViewById(R.id.alivc_input_fans_medal_tv);

        RecyclerView fastRv = findViewById(R.id.alivc_input_fast_rv);
        fastRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        fastAdapter = new AlivcLiveInputFastAdapter(context, speakList);
        fastAdapter.setmListner(msg -> send(msg, true));
        fastRv.setAdapter(fastAdapter);

        findViewById(R.id.alivc_input_send_tv).setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces sends nothing and leaves the dialog
            // open.
            String msg = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            send(msg, false);
        });
        medalIv.setOnClickListener(v -> {
            if (onTextSendListener != null) {
                onTextSendListener.onMedalClick();
            }
        });
        fansMedalTv.setOnClickListener(v -> {
            if (onTextSendListener != null) {
                onTextSendListener.onFansMedalClick();
            }
        });
    }

    /**
     * Without a listener the text is dropped, yet the field is still cleared and the dialog still
     * closes.
     */
    private void send(String msg, boolean isFast) {
        if (onTextSendListener != null) {
            onTextSendListener.onTextSend(msg, isFast);
        }
        inputEt.setText("");
        dismiss();
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.onTextSendListener = onTextSendListener;
    }

    /**
     * The visit medal shows lit once the user has earned it (is_active not 0) and dim otherwise; the fans-club medal shows the
     * user's level only when the user is in the planner's fans club.
     */
    public void setMedal(UserActiveInfo userActiveInfo, FansClub fansClub) {
        boolean active = userActiveInfo != null && userActiveInfo.getIs_active() != 0;
        // The same image is dimmed to 0.3 alpha instead of being swapped, and a null
        // userActiveInfo counts as not earned.
        medalIv.setAlpha(active ? 1f : 0.3f);
        CurrentFansInfo fansInfo = fansClub == null ? null : fansClub.getCurrent_fans_info();
        if (fansInfo != null && fansInfo.getFans_level() != null) {
            // A fans level of 3 shows as "Lv3".
            fansMedalTv.setText("Lv" + fansInfo.getFans_level());
            fansMedalTv.setVisibility(View.VISIBLE);
        } else {
            fansMedalTv.setVisibility(View.GONE);
        }
    }

    /**
     * True until setFastResponseList has been given a non-empty list, since nothing else fills the
     * list.
     */
    public boolean isSpeakListEmpty() {
        return speakList.isEmpty();
    }

    /**
     * A null or empty list is ignored, so the phrases already shown stay; a non-empty list
     * replaces all of them and redraws the row.
     */
    public void setFastResponseList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        speakList.clear();
        speakList.addAll(list);
        fastAdapter.notifyDataSetChanged();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean isFast);

        void onMedalClick();

        void onFansMedalClick();
    }
}
