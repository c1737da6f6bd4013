/*
 * Keeps one shared instance that coordinates voice playback in the circle detail list and
 * remembers which voice URLs the user has played. Holders register every player with
 * recordAllAudioPlayer and the playing one with recordCurrentAudioPlayer. stopPlayAudio stops each
 * registered player plus the tracked frame animation, which stopPreviousAnimation swaps in. Played
 * URLs sit in an in-memory list that is loaded from and saved to a file cache named from the user
 * id and circle_id, so setCircle_id should come before isVoicePlayed or updateVoicePlayStatus.
 * onDestroy stops everything and drops all this state.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;

import com.android.uilib.view.FrameAnimationImageView;
import com.android.uilib.widget.media.audio.player.AudioPlayer;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.cache.file.FileCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleDetailItemManager {

  private static CircleDetailItemManager ourInstance = new CircleDetailItemManager();
  private AudioPlayer mAudioPlayer;
  // 获取当前正在播放的AudioPlayer
  public AudioPlayer getCurrentAudioPlayer() {
    return mAudioPlayer;
  }
  public String getUid(Context context) {
   return ModuleProtocolUtils.getUID(context);
  }

  private FrameAnimationImageView mFrameAnimationImageView;
  private List<AudioPlayer> mAllAudioPayers = new ArrayList<>();

  public static CircleDetailItemManager getInstance() {
    return ourInstance;
  }

  private ArrayList<String> playedVoiceUrlList;
  private String circle_id;

  /**
   * Null or empty parts become "", which also writes "" back into circle_id. For uid "u1" and
   * circle "c9" the key is "u1c9" before FileCacheUtil.toCacheName maps it.
   */
  private String getVoicePlayStatusCacheFileName(Context context) {
    String uid = getInstance().getUid(context);
    if (TextUtils.isEmpty(circle_id)) {
      circle_id = "";
    }
    if (TextUtils.isEmpty(uid)) {
      uid = "";
    }
    uid = uid + circle_id;
    uid = FileCacheUtil.toCacheName(uid);
    return uid;
  }

  public void clearVoicePlayStatusCache() {
    if (playedVoiceUrlList != null) {
      playedVoiceUrlList = null;
    }
    if (circle_id != null) {
      circle_id = null;
    }
  }

  public boolean isVoicePlayed(Context context, String url) {

    String uid = getVoicePlayStatusCacheFileName(context);
    // The list is read from disk only while the field is null, so it is reused until
    // clearVoicePlayStatusCache even if circle_id has changed since. A missing cache, or one that
    // is not an ArrayList, yields false.
    if (playedVoiceUrlList == null) {
      Serializable cache = FileCacheUtil.readObject(context, uid);
      if (cache != null && cache instanceof ArrayList) {
        playedVoiceUrlList = (ArrayList<String>) cache;
      }
    }
    if (playedVoiceUrlList == null) {
      return false;
    }
    return playedVoiceUrlList.contains(url);
  }

  public void updateVoicePlayStatus(Context context, String url) {
    String uid = getVoicePlayStatusCacheFileName(context);
    if (playedVoiceUrlList == null) {
      Serializable cache = FileCacheUtil.readObject(context, uid);
      if (cache != null && cache instanceof ArrayList) {
        playedVoiceUrlList = (ArrayList<String>) cache;
      }
    }

    if (playedVoiceUrlList == null) {
      playedVoiceUrlList = new ArrayList<>();
    }

    // Duplicates are skipped, and the whole list is written back on every call.
    if (!playedVoiceUrlList.contains(url)) {
      playedVoiceUrlList.add(url);
    }

    FileCacheUtil.saveObject(context, playedVoiceUrlList, uid);
  }

  public void onDestroy() {
    try {
      // Players are stopped before the list is cleared so each one is still reached. Any exception
      // is printed and ends the teardown at that point.
      stopPlayAudio();
      mAllAudioPayers.clear();
      if (mAudioPlayer != null) {
        mAudioPlayer.onDestroy();
        mAudioPlayer = null;
      }
      if (mFrameAnimationImageView != null) {
        mFrameAnimationImageView.stop();
        mFrameAnimationImageView = null;
      }
      clearVoicePlayStatusCache();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void recordCurrentAudioPlayer(AudioPlayer player) {
    mAudioPlayer = player;
  }

  public void recordAllAudioPlayer(AudioPlayer player) {
    mAllAudioPayers.add(player);
  }

  public void stopPlayAudio() {
    if (mAllAudioPayers != null) {
      for (AudioPlayer player : mAllAudioPayers) {
        player.stop();
      }
    }
    if (mFrameAnimationImageView != null) {
      mFrameAnimationImageView.stop();
    }
  }

  public void setCircle_id(String circle_id) {
    this.circle_id = circle_id;
  }

  /**
   * @return true 表示相同，false 不同
   */
  public boolean stopPreviousAnimation(FrameAnimationImageView frameAnimationImageView) {
    if (mFrameAnimationImageView != null) {
      mFrameAnimationImageView.stop();
    }
    // The old view is stopped even when it is the one passed in. The result is true only when the
    // same instance comes back, so a first call with a non-null view returns false.
    FrameAnimationImageView temp = mFrameAnimationImageView;
    mFrameAnimationImageView = frameAnimationImageView;
    return temp == frameAnimationImageView;
  }
}
