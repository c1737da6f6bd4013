/*
 * Renders one voice message in a circle chat as a bubble whose width grows with the clip's length.
 * The constructor creates one AudioPlayer per holder, registers it with CircleDetailItemManager
 * and wires the bubble's click handler. Clicking pauses whichever other player the manager holds
 * as current, records this one as current, toggles playback and reports the played status to the
 * manager. renderData stores the model in the item view's tag, where the player's onPlay callback
 * later reads it, and stores the media URL in the red dot's tag for the click handler. The
 * ON_DESTROY handler releases the player.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.uilib.view.FrameAnimationImageView;
import com.android.uilib.view.RelativeInclude;
import com.android.uilib.widget.media.audio.player.AudioPlayer;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.util.AudioUtil;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 圈子音频类型文本
 *
 * @systemName circledetail
 */
public class CircleDetailVoiceViewHolder extends CircleDetailBaseViewHolder implements LifecycleObserver {
    /**
     * Created in the constructor and set to null on ON_DESTROY, so renderData checks it before
     * loading audio.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * A 16dp horizontal padding used on the fixed side of the bubble, and also as the smallest
     * padding on the side that grows with duration.
     */
    private int mOriginPaddingLeftOrRight;
    /**
     * The growing-side padding for a clip of exactly 60 seconds; shorter clips get a proportional
     * share of it.
     */
    private int mMaxPadding;

    public CircleDetailVoiceViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        try {
            if (mItemView instanceof RelativeInclude) {
                RelativeInclude relativeInclude = (RelativeInclude) mItemView;
                relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
                relativeInclude.setCustomLayoutId(R.id.ll_circle_detail_voice_content);
            }

            mAudioPlayer = getAudioPlayer(getContext());
            // The context must be an Activity; otherwise the cast throws, and the catch below
            // skips every remaining step, including the click listeners.
            int screenWidth = ScreenUtil.getScreenWidth((Activity) getContext()) - (int) ScreenUtil.dp2px(getContext(), 60.0F) * 2;
            // The bitmap is decoded only to read the play icon's width for the padding limit.
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lcs_circle_voice_play_left_3);
            mOriginPaddingLeftOrRight = (int) ScreenUtil.dp2px(getContext(), 16.0F);
            int boundsWidthExtra = (int) ScreenUtil.dp2px(getContext(), 42.0F);
            // Worked example: 1080px screen at density 3 gives 1080-360=720, then 720-48 (16dp)-60
            // (icon width)-126 (42dp)=486px.
            mMaxPadding = screenWidth - mOriginPaddingLeftOrRight - bitmap.getWidth() - boundsWidthExtra;

            setOnClickListener(R.id.iv_circle_detail_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AudioPlayer currentAudioPlayer = CircleDetailItemManager.getInstance().getCurrentAudioPlayer();
                        // Pausing another player first means that only one voice clip plays at a
                        // time across rows.
                        if (currentAudioPlayer != null && currentAudioPlayer != mAudioPlayer) {
                            currentAudioPlayer.pause();
                        }
                        // Recorded before toggling, so the next click in any row finds this player
                        // as the current one.
                        CircleDetailItemManager.getInstance().recordCurrentAudioPlayer(mAudioPlayer);
                        mAudioPlayer.playOrPause();
                        // The tag holds the raw media URL that renderData set on the red dot.
                        String msgIds = (String) getView(R.id.iv_circle_detail_voice_red_tip).getTag();
                        CircleDetailItemManager.getInstance().updateVoicePlayStatus(getContext(), msgIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            setOnLongClickListener(R.id.iv_circle_detail_content, getOnLongClickListener());

            // Clicks on the upload progress view go to the base class's mRequestClickListener.
            getView(R.id.pg_circle_detail_voice_loading).setOnClickListener(mRequestClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds this holder's player and routes its callbacks to the bubble's frame animation and the
     * red dot, then registers the player with the manager.
     */
    private AudioPlayer getAudioPlayer(Context context) {
        AudioPlayer audioPlayer = new AudioPlayer(context, new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onAudioInfo(int what, String extra) {

            }

            @Override
            public void onPlay() {
                ((FrameAnimationImageView) getView(R.id.iv_circle_detail_content)).start();
                setVisible(R.id.iv_circle_detail_voice_red_tip, false);
                // The tag is set by renderData; before the first bind it is null and the played
                // flag is not set.
                MCircleMSGModel mMessageModel = (MCircleMSGModel) itemView.getTag();
                if (mMessageModel == null) {
                    return;
                }
                mMessageModel.isVoicePlayed = true;
            }

            @Override
            public void onPaused() {
                // Pause and error both run the same stop path, so the animation halts in every
                // case.
                onStop();
            }

            @Override
            public void onLoadingBuffer(int percent) {
            }

            @Override
            public void onProcess(int current, int total) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onStop();
            }

            @Override
            public void onStop() {
                ((FrameAnimationImageView) getView(R.id.iv_circle_detail_content)).stop();
            }
        });
        // Registered in the manager's list of all players, alongside the single current one
        // recorded on click.
        CircleDetailItemManager.getInstance().recordAllAudioPlayer(audioPlayer);
        return audioPlayer;
    }

    /**
     * Setting the field to null after onDestroy makes renderData skip loading audio afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onStateChanged() {
        if (mAudioPlayer != null) {
            mAudioPlayer.onDestroy();
        }
        mAudioPlayer = null;
    }

    @Override
    public void renderData(MCircleMSGModel mMessageModel) {
        super.renderData(mMessageModel);
        if (mMessageModel == null) return;

        //加载状态
        setVisibleWithSpace(R.id.pg_circle_detail_loading, false);
        configUploadState(mMessageModel, R.id.pg_circle_detail_voice_loading);

        // onPlay reads this tag to mark the model as played.
        itemView.setTag(mMessageModel);
        String duration = "0";
        String url = null;
        FrameAnimationImageView imageView = (FrameAnimationImageView) getView(R.id.iv_circle_detail_content);
        // Resets both sides first, because a reused holder still carries the padding from its
        // previous message.
        imageView.setPadding(mOriginPaddingLeftOrRight, imageView.getPaddingTop(), mOriginPaddingLeftOrRight, imageView.getPaddingBottom());
        if (mMessageModel.getMedia_list() != null && mMessageModel.getMedia_list().size() > 0) {
            duration = mMessageModel.getMedia_list().get(0).duration;
            url = mMessageModel.getMedia_list().get(0).url;
            // A relative path gets the audio CDN base in front of it; full http or https URLs pass
            // through unchanged.
            if (url == null || !url.startsWith("http")) url = "http://audio-cdn.example/" + url;
            if (mAudioPlayer != null) {
                mAudioPlayer.playRemoteAudio(url);
            }
            // The played lookup uses the raw media URL, not the prefixed one, matching the key
            // stored in the red dot's tag.
            boolean isPlayed = CircleDetailItemManager.getInstance().isVoicePlayed(getContext(), mMessageModel.getMedia_list().get(0).url);
            //红点：未播放且不是自己的消息
            setVisible(R.id.iv_circle_detail_voice_red_tip, !isPlayed && !mMessageModel.isSelfMsg(getContext()));
            getView(R.id.iv_circle_detail_voice_red_tip).setTag(mMessageModel.getMedia_list().get(0).url);
        } else if (!TextUtils.isEmpty(mMessageModel.localMediaUrl)) {
            setVisible(R.id.iv_circle_detail_voice_red_tip, false);
            // A message with no media list but a local file, such as one still uploading, takes
            // its duration from that file.
            duration = AudioUtil.getDuration(mMessageModel.localMediaUrl);
        }
        try {
            //按语音秒数计算内边距
            int durationLength = (int) (((double) Integer.parseInt(duration) / 60) * mMaxPadding);
            durationLength = Math.max(durationLength, mOriginPaddingLeftOrRight);

            ArrayList<Integer> imgIds = new ArrayList<>();
            // Incoming bubbles grow toward the right and outgoing ones toward the left, each with
            // mirrored frame images.
            if (mIsLeft) {
                imgIds.add(R.drawable.lcs_circle_voice_play_left_3);
                imgIds.add(R.drawable.lcs_circle_voice_play_left_1);
                imgIds.add(R.drawable.lcs_circle_voice_play_left_2);
                //左侧右边控制长度
                imageView.setPadding(mOriginPaddingLeftOrRight, imageView.getPaddingTop(), durationLength, imageView.getPaddingBottom());
            } else {
                //右侧左边控制长度
                imgIds.add(R.drawable.lcs_circle_voice_play_right_3);
                imgIds.add(R.drawable.lcs_circle_voice_play_right_1);
                imgIds.add(R.drawable.lcs_circle_voice_play_right_2);
                imageView.setPadding(durationLength, imageView.getPaddingTop(), mOriginPaddingLeftOrRight, imageView.getPaddingBottom());
            }
            // Three frames cycled at 500ms per frame, starting from the full-wave image that
            // serves as the idle state.
            imageView.setDrawables(imgIds);
            imageView.setAnimationDuration(500);
            //音频长度
            setText(R.id.iv_circle_detail_voice_duration, duration + "''");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
