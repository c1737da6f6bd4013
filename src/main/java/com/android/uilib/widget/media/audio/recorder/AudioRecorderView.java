/*
 * A LinearLayout that records microphone audio to AAC files while the user holds its round button,
 * showing a countdown label, two scrolling level bars and a hint line. A long press runs
 * startRecord, which configures a fresh MediaRecorder and schedules three TimerTasks on a
 * background Timer. Those tasks only post numbered messages to AudioRecorderHandler, so counting,
 * the countdown and the level bars all run on the main thread. Lifting the finger, passing the
 * maximum, a recorder error or onDestroy ends the take through one of several stop paths; most of
 * them take a one-permit semaphore and act only while recorderViewStatus is not RELEASED, so when
 * two race, only the first resets the view and notifies AudioRecorderViewListener. Each view
 * records into its own subdirectory, whose path and creation time are kept as a JSON list in
 * SharedPreferences so that directories older than seven days are deleted the next time a view is
 * built.
 */
package com.android.uilib.widget.media.audio.recorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *功能：audio录制控件
 *
**/
@NBSInstrumented
public class AudioRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    /**
     * 1.最小录制时长使用变量 minRecordSecond 存储，默认时间长度为15秒
     *
     * 2.最大录制时长使用变量 maxRecordSecond 存储，默认时间长度为3分钟
     * */

    private int minRecordSecond;
    private int maxRecordSecond;

    /**
     * 1.用于显示正在录制的时间的TextView
     *
     * 2.用于显示滚动的波形纹
     *
     * 3.用于显示录制时，倒计时全称的TextView
     *
     * 4.用于显示开始录制按钮的ImageView
     *
     * 5.用于显示说明信息的TextView
     * */

    private TextView tvRecordMessage;
    /**
     * Both level bars get the same value every 150 ms from updateRecorderDecibel, appended at the
     * footer of the left bar and at the header of the right bar.
     */
    private AudioRecorderWaveView arwvLeft;
    /**
     * Shows the countdown in the form built by getRecordingTimeFormatText, for example 3:00 before
     * a 180-second take and 2:59 one tick later.
     */
    private TextView tvTopMessage;
    private AudioRecorderWaveView arwvRight;
    /**
     * The press target: a long press starts a take, and its touch listener decides how the take
     * ends. Its drawable switches to the cancel icon while the finger is outside it.
     */
    private ImageView ivAudioRecorderStart;
    private TextView tvBottomMessage;

    /**
     * 1.系统分别用变量 topMessageUnRecord，topMessageRecording，topMessageCancel
     *   三个变量存储主动提示信息的文本内容
     *
     * 2.系统用变量 bottomMessage 存储说明信息的文本内容
     * */

    private String topMessageUnRecord;
    private String topMessageRecording;
    private String topMessageCancel;
    private String bottomMessage;

    /**
     * 1.系统用COLOR_RED_FF484A,COLOR_GREY_808080 这两个常量存储红色和灰色的色值
     * */

    private final String COLOR_RED_FF484A = "#FF484A";
    private final String COLOR_GREY_808080 = "#808080";

    /**
     * 不要阻塞UI线程，也不要在UI线程之外访问UI控件，
     * 所以系统使用Handler把计时线程里产生的与UI相关的消息交给UI线程处理
     * */

    static class AudioRecorderHandler extends Handler {

        private AudioRecorderView audioRecorderView;

        /**
         * initView passes the main looper, so handleMessage, and with it every UI change driven by
         * the timers, runs on the UI thread.
         */
        public AudioRecorderHandler(Looper looper, AudioRecorderView audioRecorderView) {
            super(looper);
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void handleMessage(Message message) {
            if (null == audioRecorderView) {
                return;
            }
            if (null == message) {
                return;
            }

            // The codes come from the three TimerTasks. 100 advances the elapsed-second count and
            // can stop the take at the maximum, 200 draws one level sample, and 300 moves the
            // countdown down one second. Any other code is ignored.
            int messageWhat = message.what;
            switch (messageWhat) {
                case 100: {
                    audioRecorderView.jitterRecordTime();
                }
                break;
                case 200: {
                    audioRecorderView.updateRecorderDecibel();
                }
                break;
                case 300: {
                    audioRecorderView.displayRecordTime();
                }
                break;
            }
        }
    }

    /**
     * MediaRecorder录制过程中出错时的回调
     * */

    @Override
    public void onError(MediaRecorder recorder, final int what, final int extra) {
        // Unlike the other stop paths, this one does not check recorderViewStatus before acting.
        // It resets the view and reports FAILURE with the platform's what code even if a stop has
        // already run, but it still waits for the semaphore, so it cannot interleave with another
        // stop path.
        acquire();
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (null != mediaRecorder) {
            mediaRecorder.reset();
        }
        if (null != displayTimeTimerTask) {
            displayTimeTimerTask.cancel();
        }
        if (null != decibelTimerTask) {
            decibelTimerTask.cancel();
        }
        if (null != audioRecorderTimerTask) {
            audioRecorderTimerTask.cancel();
        }
        if (null != audioRecorderTimer) {
            audioRecorderTimer.cancel();
        }

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        unWakeLockScreen();

        if (null != recorderViewListener) {
            recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, "音频录制过程中遇到了错误(mError:" + what + ")");
        }

        // Returns the permit taken at the top; every exit of this method passes through here.
        release();
    }

    /**
     * 1.系统分别用audioFilesDirectory，audioOutputFilesParentDirectory 两个变量存储该控件对应的文件录制父目录路径
     * */

    private String audioFilesDirectory;
    /**
     * Per-view directory ending in a separator, created in initView. It is null when creation
     * threw, and startRecord then reports a file error instead of recording.
     */
    private String audioOutputFilesParentDirectory;

    /**
     * 录制音频输出文件父目录包含当前Context的hashCode值，所以系统需要给变量 audioViewContextHashCode 存值
     * */

    private String audioViewContextHashCode;

    /**
     * 录制音频控件是否将所有的录制的该控件的音频文件保存到本地，系统默认是不保存音频文件到本地
     *
     * 将boolean类型变量 isSaveAllAudioFiles 初始化false。
     * */

    private boolean isSaveAllAudioFiles;

    /**
     * 系统用List类型的变量 audioOutputFilePathHistories 存储当前AudioRecorderView里录制产生的音频文件的所在的file
     * */

    private ArrayList<String> audioOutputFilePathHistories;

    /**
     * 变量 audioOutputFilePath 存储当前录制文件所在的路径
     * */

    private String audioOutputFilePath;

    /**
     * 用 recorderView 引用当前控件
     * */
    private AudioRecorderView recorderView;

    /**
     * 1.系统用变量 recorderViewListener 存储 AudioRecorderViewListener 类型的监听器
     *
     * 这个监听器监听着当前的音频录制控件的录制状态变化
     * */

    private AudioRecorderViewListener recorderViewListener;

    /**
     * 1.系统用变量 mediaRecorder 来存储录制音频的工具对象
     * */

    private MediaRecorder mediaRecorder;

    /**
     * 1.系统用变量 startSystemTime 存储当前的控件录制开始时间
     * */

    private long startSystemTime;

    /**
     * 1.系统用变量 currentRecordTime 存储当前的控件录制持续时间
     * */

    private int currentRecordTime;

    /**
     * 1.系统用变量 displayRecordTime 存储当前的控件倒数录制持续时间
     * */

    private int displayRecordTime;

    /**
     * 系统用变量 semaphore 控制当前的控件触发监听器回调的时候，同一时刻只允许单个函数中的方法调用数值发生变化
     * */

    private final Semaphore semaphore = new Semaphore(1);

    /**
     * Created in initView on the main looper; the TimerTasks read it straight from the view to
     * post their messages.
     */
    private AudioRecorderHandler recorderHandler;

    private PowerManager.WakeLock wakeLock;

    /**
     * 保持屏幕常亮，谨慎调用此方法
     * */

    private synchronized void wakeLockScreen() {
        // Created once and reused. The isHeld check below keeps repeated calls from stacking
        // acquires, because a reference-counted wake lock would need one release for each acquire.
        if (null == wakeLock) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            // Keeps the screen on at full brightness while a take runs; ON_AFTER_RELEASE lets the
            // screen stay on a little longer after the lock is released.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AudioRecorderView");
        }

        if (null != wakeLock) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * 释放屏幕常亮锁，谨慎调用此方法
     * */

    private synchronized void unWakeLockScreen() {
        // Releases only a lock that is held, so stop paths can call this even when no take ever
        // acquired it.
        if (null != wakeLock) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * 系统调用变量 recorderViewStatus 的状态来标记处于不同状态中的音频录制控件
     * */

    enum AudioRecorderViewStatus {
        /**
         * IDLE lasts only while initView runs, and PREPARED is set at its end. RECORDING lasts
         * from a successful prepare until a stop path runs, and any stop or failure sets RELEASED.
         * startRecord accepts PREPARED or RELEASED, so the same view can record again after each
         * stop.
         */
        IDLE,
        PREPARED,
        RECORDING,
        RELEASED
    }

    private AudioRecorderViewStatus recorderViewStatus;

    /**
     * 响应音频录制开始，音频录制正在进行，音频录制结束等事件回调的监听器
     * */

    public interface AudioRecorderViewListener {

        /**
         * SUCCESS carries the output file path as its message. FAILURE_UNDERFLOW is used both for
         * a take shorter than the minimum and for a release within 500 ms of the start.
         * FAILURE_OVERFLOW is used for a take past the maximum. FAILURE is used for file, setup
         * and recorder errors.
         */
        enum AudioRecorderResultType {
            SUCCESS,
            FAILURE,
            FAILURE_UNDERFLOW,
            FAILURE_OVERFLOW
        }

        /**
         * Fired for every accepted start, before the directory and file checks, so it may be
         * followed directly by onAudioRecorderStop with FAILURE.
         */
        void onAudioRecorderStart();

        /**
         * Fired after prepare succeeds and before the recorder is started, with the path the take
         * is written to.
         */
        void onAudioRecorderBegin(String audioFilePath);

        /**
         * Receives elapsed seconds, computed as maximum minus countdown: 0 when the take begins,
         * then 1, 2 and so on with each countdown tick.
         */
        void onAudioRecorderProcess(int precessTime);

        /**
         * Not called for a take that is cancelled by lifting the finger outside the button.
         */
        void onAudioRecorderStop(AudioRecorderResultType resultType, String message);

    }

    /**
     * 这里会把所有的文件夹目录全部存到SharePreference里面
     * */

    @NBSInstrumented
    static class AudioDirectoryEntity implements Serializable {

        /**
         * Path as built by createAudioViewFilesDirectory, so it ends with a separator.
         */
        private String directoryPath;
        /**
         * Wall-clock milliseconds when the directory entry was made; clearUpLocalAudioFiles
         * compares it with a seven-day cutoff.
         */
        private long createTime;

        public AudioDirectoryEntity() {
            super();
        }

        public String getDirectoryPath() {
            return directoryPath;
        }

        public void setDirectoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Writes the path under key d and the time under key t. A failed put is swallowed, so that
         * key is simply absent from the output.
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("d", directoryPath);
            } catch (JSONException e) {
            }

            try {
                jsonObject.put("t", createTime);
            } catch (JSONException e) {
            }

            return NBSJSONObjectInstrumentation.toString(jsonObject);
        }

        /**
         * Overwrites both fields from the text. A missing or unreadable d gives a null path, a
         * missing or unreadable t gives 0, and a document that does not parse gives both. It
         * returns this, though its one caller ignores the return value.
         */
        public AudioDirectoryEntity fromJson(String jsonData) {
            String fromJsonDirectoryPath = null;
            long fromJsonCreateTime = 0;

            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("d")) {
                        try {
                            fromJsonDirectoryPath = jsonObject.getString("d");
                        } catch (Throwable throwable) {
                            fromJsonDirectoryPath = null;
                        }
                    }
                    if (jsonObject.has("t")) {
                        try {
                            fromJsonCreateTime = jsonObject.getLong("t");
                        } catch (Throwable t) {
                            fromJsonCreateTime = 0;
                        }
                    }
                } catch (JSONException je) {
                }
            }

            directoryPath = fromJsonDirectoryPath;
            createTime = fromJsonCreateTime;

            return this;
        }

    }

    /**
     * Deletes only a regular file. It returns false for an empty path, a directory, a missing file
     * or any exception.
     */
    private boolean deleteFile(String filePathString) {
        if (TextUtils.isEmpty(filePathString)) {
            return false;
        }

        boolean deleteFileResult = false;
        try {
            File deleteFileFile = new File(filePathString);
            if (deleteFileFile.isFile()) {
                if (deleteFileFile.exists()) {
                    deleteFileResult = deleteFileFile.delete();
                }
            }
        } catch (Exception deleteFileException) {
            deleteFileResult = false;
        }

        return deleteFileResult;
    }

    /**
     * Deletes the directory's contents recursively in listing order and then the directory itself.
     * It stops at the first failure and leaves the remainder in place. Example: a directory
     * holding a.aac and sub/b.aac has a.aac deleted, then sub recursed into and removed, then the
     * directory itself deleted, and the result is true.
     */
    private boolean clearDirectory(String directoryPathString) {
        if (TextUtils.isEmpty(directoryPathString)) {
            return false;
        }

        boolean clearDirectoryResult = false;
        try {
            if (!directoryPathString.endsWith(File.separator)) {
                directoryPathString = directoryPathString + File.separator;
            }
            File clearDirectoryFile = new File(directoryPathString);
            if (clearDirectoryFile.exists() && clearDirectoryFile.isDirectory()) {
                // Starts as true so that an empty directory goes straight to the final delete.
                clearDirectoryResult = true;
                File[] files = clearDirectoryFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        clearDirectoryResult = deleteFile(files[i].getAbsolutePath());
                        if (!clearDirectoryResult) {
                            break;
                        }
                    } else {
                        clearDirectoryResult = clearDirectory(files[i].getAbsolutePath());
                        if (!clearDirectoryResult) {
                            break;
                        }
                    }
                }

                if (clearDirectoryResult) {
                    clearDirectoryResult = clearDirectoryFile.delete();
                } else {
                    clearDirectoryResult = false;
                }
            } else {
                clearDirectoryResult = false;
            }
        } catch (Exception clearDirectoryException) {
            clearDirectoryResult = false;
        }

        return clearDirectoryResult;
    }

    /**
     * Run once from initView before this view's own directory is created. It prunes expired
     * directories and always writes the list back, as an empty array when nothing remains, which
     * is what lets storeDirectoryPath append to it afterwards.
     */
    private void clearUpLocalAudioFiles() {
        Context application = getContext();

        if (null == application) {
            return;
        }

        if (TextUtils.isEmpty(audioFilesDirectory)) {
            return;
        }

        SharedPreferences sharedPreference = application.getSharedPreferences("com_sina_licaishi_media_audio_recorder_allfiles_directory", android.content.Context.MODE_PRIVATE);
        if (null == sharedPreference) {
            return;
        }

        ArrayList<AudioDirectoryEntity> allDirectoryArray = null;
        String allDirectoryArrayJson = sharedPreference.getString("allDirectoryArrayJson", null);
        if (!TextUtils.isEmpty(allDirectoryArrayJson)) {
            allDirectoryArray = getAudioDirectoryArrayFromJson(allDirectoryArrayJson);
        }

        // With no stored list, the whole root is deleted, including every subdirectory under it,
        // and an empty list is stored.
        if (null == allDirectoryArray || allDirectoryArray.size() <= 0) {

            clearDirectory(audioFilesDirectory);
            allDirectoryArray = new ArrayList<AudioDirectoryEntity>();

        } else {

            Calendar calendar = Calendar.getInstance();
            // Cutoff is now minus 7 × 24 = 168 hours.
            calendar.add(Calendar.HOUR, -1 * 7 * 24); // 有效期为7天
            Date lastDate = calendar.getTime();
            Iterator<AudioDirectoryEntity> it = allDirectoryArray.iterator();
            while (it.hasNext()) {
                AudioDirectoryEntity temp = it.next();
                if (null != temp) {
                    Date tempDate = new Date(temp.getCreateTime());
                    // Not after the cutoff means created at or before it. An entry whose time
                    // could not be read holds 0 and so always counts as expired.
                    if (!tempDate.after(lastDate)) {
                        String tempPath = temp.getDirectoryPath();
                        boolean dirResult = false;
                        if (!TextUtils.isEmpty(tempPath)) {
                            dirResult = clearDirectory(tempPath);
                        } else {
                            dirResult = false;
                        }
                        // An entry is dropped from the list only when clearing, which also deletes
                        // the directory, reports success. Otherwise it stays and is tried again on
                        // the next init.
                        if (dirResult) {
                            it.remove();
                        }
                    }
                } else {
                    it.remove();
                }
            }
        }

        android.content.SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
        if (null == sharedPreferenceEditor) {
            return;
        }

        sharedPreferenceEditor.putString("allDirectoryArrayJson", getAudioDirectoryArrayJson(allDirectoryArray));

        // commit writes synchronously, so the list is on disk before initView stores the new
        // directory.
        sharedPreferenceEditor.commit();
    }

    /**
     * Expects a JSON array whose elements are strings, each holding one entity's JSON, matching
     * what getAudioDirectoryArrayJson writes. Elements of other types, and elements that throw,
     * are skipped, and a document that does not parse yields an empty list. It never returns null.
     */
    private ArrayList<AudioDirectoryEntity> getAudioDirectoryArrayFromJson(String jsonData) {
        ArrayList<AudioDirectoryEntity> directoryArray = new ArrayList<AudioDirectoryEntity>();

        if (TextUtils.isEmpty(jsonData)) {
            return directoryArray;
        }

        try {
            JSONArray jsonArrayData = new JSONArray(jsonData);

            int length = jsonArrayData.length();
            if (length <= 0) {
                return directoryArray;
            }
            for (int i = 0; i < length; i++) {
                try {
                    if (null != jsonArrayData.get(i)) {
                        if (jsonArrayData.get(i) instanceof String) {
                            AudioDirectoryEntity entity = new AudioDirectoryEntity();
                            entity.fromJson(jsonArrayData.getString(i));
                            directoryArray.add(entity);
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        } catch (Throwable jsonErrorThrowable) {
        }

        return directoryArray;
    }

    /**
     * Each entity is serialized to a string and then added, so the stored value is an array of
     * strings rather than of objects; the reader depends on this. A null or empty list is written
     * as an empty array.
     */
    private String getAudioDirectoryArrayJson(ArrayList<AudioDirectoryEntity> directoryArray) {
        String directoryArrayJson;

        if (null != directoryArray && directoryArray.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            Iterator<AudioDirectoryEntity> it = directoryArray.iterator();
            while (it.hasNext()) {
                AudioDirectoryEntity entity = it.next();
                if (null != entity) {
                    jsonArray.put(entity.toJson());
                }
            }
            directoryArrayJson = NBSJSONArrayInstrumentation.toString(jsonArray);
        } else {
            directoryArrayJson = "[]";
        }

        return directoryArrayJson;
    }

    /**
     * Appends the entry unless an entry with an equal path is already stored. It only appends when
     * a stored list exists; with no stored key the list stays null and only an empty array is
     * written. initView calls it after clearUpLocalAudioFiles has written the key.
     */
    private void storeDirectoryPath(AudioDirectoryEntity entity) {
        Context application = getContext();

        if (null == application) {
            return;
        }

        if (null == entity || TextUtils.isEmpty(entity.getDirectoryPath())) {
            return;
        }

        SharedPreferences sharedPreference = application.getSharedPreferences("com_sina_licaishi_media_audio_recorder_allfiles_directory", android.content.Context.MODE_PRIVATE);
        if (null == sharedPreference) {
            return;
        }

        ArrayList<AudioDirectoryEntity> allDirectoryArray = null;
        String allDirectoryArrayJson = sharedPreference.getString("allDirectoryArrayJson", null);
        if (!TextUtils.isEmpty(allDirectoryArrayJson)) {
            allDirectoryArray = getAudioDirectoryArrayFromJson(allDirectoryArrayJson);
        }

        if (null != allDirectoryArray) {
            boolean existPathFlag = false;
            Iterator<AudioDirectoryEntity> it = allDirectoryArray.iterator();
            while (it.hasNext()) {
                AudioDirectoryEntity temp = it.next();
                if (null != temp) {
                    if (temp.getDirectoryPath().equals(entity.getDirectoryPath())) {
                        existPathFlag = true;
                        break;
                    }
                }
            }

            if (!existPathFlag) {
                allDirectoryArray.add(entity);
            }
        }

        android.content.SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
        if (null == sharedPreferenceEditor) {
            return;
        }

        sharedPreferenceEditor.putString("allDirectoryArrayJson", getAudioDirectoryArrayJson(allDirectoryArray));

        sharedPreferenceEditor.commit();

    }

    /**
     * Builds root + hashCode + _ + currentTimeMillis + separator, for example
     * root/<hash>_<millis>/, and creates it. It returns null only when building the string or
     * mkdirs throws.
     */
    private String createAudioViewFilesDirectory() {
        String resultFilesDirectory = null;
        try {
            String tempFilesDirectory = audioFilesDirectory;
            if (!TextUtils.isEmpty(audioViewContextHashCode)) {
                tempFilesDirectory = tempFilesDirectory + audioViewContextHashCode;
                tempFilesDirectory = tempFilesDirectory + "_";
            }
            tempFilesDirectory = tempFilesDirectory + System.currentTimeMillis();
            tempFilesDirectory = tempFilesDirectory + File.separator;
            resultFilesDirectory = tempFilesDirectory;
        } catch (Throwable throwable) {
            resultFilesDirectory = null;
        }

        if (!TextUtils.isEmpty(resultFilesDirectory)) {

            File targetFilesDirectory = new File(resultFilesDirectory);
            // File.delete removes a directory only when it is empty, and its result is not checked
            // before mkdirs runs.
            if (targetFilesDirectory.exists()) {
                try {
                    targetFilesDirectory.delete();
                } catch (Throwable throwable) {
                }
            }
            try {
                targetFilesDirectory.mkdirs();
            } catch (Throwable throwable) {
                resultFilesDirectory = null;
            }
        }

        return resultFilesDirectory;
    }

    /**
     * True only in RECORDING; a null status counts as not recording. The TimerTasks call it from
     * the Timer thread.
     */
    private boolean isRecording() {
        boolean isRecordingStatus = false;
        if (null != recorderViewStatus) {
            if (AudioRecorderViewStatus.RECORDING == recorderViewStatus) {
                isRecordingStatus = true;
            } else {
                isRecordingStatus = false;
            }
        }
        return isRecordingStatus;
    }

    /**
     * Blocks until the single permit is free. The semaphore is not reentrant, so code already
     * holding the permit must not call this again; that is why callbackMediaRecorderInitError and
     * callbackFileInitError never take it.
     */
    private void acquire() {
        semaphore.acquireUninterruptibly();
    }

    private void release() {
        semaphore.release();
    }

    /**
     * Forwards elapsed seconds to the listener, when one is set, on the calling thread.
     */
    private void processRecord(int progress) {
        if (null != recorderViewListener) {
            recorderViewListener.onAudioRecorderProcess(progress);
        }
    }

    /**
     * An up event counts as a normal end only while recording and at least 500 ms after
     * startSystemTime. Example: lifting at 600 ms returns true, while lifting at 300 ms falls to
     * isResponseForbiddenRecorderPermission.
     */
    private boolean isResponseUpTouchEvent(MotionEvent motionEvent) {
        long tempSystemTime = System.currentTimeMillis();
        return null != motionEvent && MotionEvent.ACTION_UP == motionEvent.getAction() && AudioRecorderViewStatus.RECORDING == recorderViewStatus && tempSystemTime - startSystemTime >= 500;
    }

    /**
     * The complement of the check above for the same up event: an up within 500 ms of the start
     * while still recording.
     */
    private boolean isResponseForbiddenRecorderPermission(MotionEvent motionEvent) {
        long tempSystemTime = System.currentTimeMillis();
        return null != motionEvent && MotionEvent.ACTION_UP == motionEvent.getAction() && AudioRecorderViewStatus.RECORDING == recorderViewStatus && tempSystemTime - startSystemTime < 500;
    }

    /**
     * Same teardown as stopRecord, but it reports FAILURE_UNDERFLOW. The output file written so
     * far is not deleted here.
     */
    private void callbackUnderFlowError() {

        acquire();

        if (null != recorderViewStatus && AudioRecorderViewStatus.RELEASED != recorderViewStatus) {
            recorderViewStatus = AudioRecorderViewStatus.RELEASED;

            if (null != displayTimeTimerTask) {
                displayTimeTimerTask.cancel();
            }
            if (null != decibelTimerTask) {
                decibelTimerTask.cancel();
            }
            if (null != audioRecorderTimerTask) {
                audioRecorderTimerTask.cancel();
            }
            if (null != audioRecorderTimer) {
                audioRecorderTimer.cancel();
            }

            tvRecordMessage.setText(topMessageUnRecord);
            tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            arwvLeft.resetWaveView();
            arwvRight.resetWaveView();
            tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
            ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

            if (null != mediaRecorder) {
                mediaRecorder.reset();
            }
            unWakeLockScreen();

            if (null != recorderViewListener) {
                recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW, "录制时间太短，请重新录制");
            }

        }

        release();

    }

    /**
     * Same teardown as stopRecord, but it reports FAILURE_OVERFLOW. The touch listener calls it
     * when currentRecordTime is above maxRecordSecond at release.
     */
    private void callbackOverFlowError() {

        acquire();

        if (null != recorderViewStatus && AudioRecorderViewStatus.RELEASED != recorderViewStatus) {
            recorderViewStatus = AudioRecorderViewStatus.RELEASED;

            if (null != displayTimeTimerTask) {
                displayTimeTimerTask.cancel();
            }
            if (null != decibelTimerTask) {
                decibelTimerTask.cancel();
            }
            if (null != audioRecorderTimerTask) {
                audioRecorderTimerTask.cancel();
            }
            if (null != audioRecorderTimer) {
                audioRecorderTimer.cancel();
            }

            tvRecordMessage.setText(topMessageUnRecord);
            tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            arwvLeft.resetWaveView();
            arwvRight.resetWaveView();
            tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
            ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

            if (null != mediaRecorder) {
                mediaRecorder.reset();
            }
            unWakeLockScreen();

            if (null != recorderViewListener) {
                recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW, "录制时间太长，请重新录制");
            }

        }

        release();

    }

    /**
     * Same teardown as the other stop paths, but the listener is not called, so a cancelled take
     * gets onAudioRecorderBegin with no matching onAudioRecorderStop.
     */
    private void callbackCancelRecord() {

        acquire();

        if (null != recorderViewStatus && AudioRecorderViewStatus.RELEASED != recorderViewStatus) {
            recorderViewStatus = AudioRecorderViewStatus.RELEASED;

            if (null != displayTimeTimerTask) {
                displayTimeTimerTask.cancel();
            }
            if (null != decibelTimerTask) {
                decibelTimerTask.cancel();
            }
            if (null != audioRecorderTimerTask) {
                audioRecorderTimerTask.cancel();
            }
            if (null != audioRecorderTimer) {
                audioRecorderTimer.cancel();
            }

            tvRecordMessage.setText(topMessageUnRecord);
            tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            arwvLeft.resetWaveView();
            arwvRight.resetWaveView();
            tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
            ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

            if (null != mediaRecorder) {
                mediaRecorder.reset();
            }
            unWakeLockScreen();

        }

        release();

    }

    /**
     * Used for every successful end: a release between the limits, and jitterRecordTime passing
     * the maximum. Both pass the output path as message, so the listener gets the file of this
     * take.
     */
    private void stopRecord(AudioRecorderViewListener.AudioRecorderResultType resultType, String message) {
        acquire();

        if (null != recorderViewStatus && AudioRecorderViewStatus.RELEASED != recorderViewStatus) {
            recorderViewStatus = AudioRecorderViewStatus.RELEASED;

            if (null != mediaRecorder) {

                mediaRecorder.reset();

            }

            if (null != displayTimeTimerTask) {
                displayTimeTimerTask.cancel();
            }
            if (null != decibelTimerTask) {
                decibelTimerTask.cancel();
            }
            if (null != audioRecorderTimerTask) {
                audioRecorderTimerTask.cancel();
            }
            if (null != audioRecorderTimer) {
                audioRecorderTimer.cancel();
            }

            tvRecordMessage.setText(topMessageUnRecord);
            tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            arwvLeft.resetWaveView();
            arwvRight.resetWaveView();
            tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
            ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));
            unWakeLockScreen();

            if (null != recorderViewListener) {

                recorderViewListener.onAudioRecorderStop(resultType, message);

            }

        }

        release();
    }

    /**
     * Holds the permit for the whole setup, so no stop path can run part-way through it. Each
     * failure sets RELEASED, which lets the next long press try again.
     */
    private void startRecord() {

        acquire();

        if (null != recorderViewStatus && (AudioRecorderViewStatus.PREPARED == recorderViewStatus || AudioRecorderViewStatus.RELEASED == recorderViewStatus)) {

            if (null != recorderViewListener) {

                recorderViewListener.onAudioRecorderStart();

            }

            // A null parent directory means createAudioViewFilesDirectory failed in initView.
            if (TextUtils.isEmpty(audioOutputFilesParentDirectory)) {

                //创建目录出错
                callbackFileInitError("创建录制文件的父目录失败!");

            } else {

                // The first take gets a new timestamped file name. Later takes reuse that path,
                // deleting and recreating the file below, unless saveAllHistoryAudioFiles has been
                // called, after which every take gets its own file.
                if (TextUtils.isEmpty(audioOutputFilePath)) {
                    audioOutputFilePath = audioOutputFilesParentDirectory + "recorder_";
                    audioOutputFilePath = audioOutputFilePath + System.currentTimeMillis();
                    audioOutputFilePath = audioOutputFilePath + ".aac";
                } else {
                    if (isSaveAllAudioFiles) {
                        audioOutputFilePath = audioOutputFilesParentDirectory + "recorder_";
                        audioOutputFilePath = audioOutputFilePath + System.currentTimeMillis();
                        audioOutputFilePath = audioOutputFilePath + ".aac";
                    }
                }

                File newOutputFile = new File(audioOutputFilePath);
                boolean newOutputFileCreatedResult = false;
                // An existing file is deleted first so that createNewFile can succeed; if deletion
                // fails, no recorder is built and a file error is reported.
                if (newOutputFile.exists()) {
                    newOutputFileCreatedResult = newOutputFile.delete();
                } else {
                    newOutputFileCreatedResult = true;
                }
                if (newOutputFileCreatedResult) {
                    try {
                        newOutputFileCreatedResult = newOutputFile.createNewFile();
                    } catch (IOException newOutputFileIOException) {
                    }
                }

                if (newOutputFileCreatedResult) {

                    // Frees the previous take's recorder, so the view owns at most one
                    // MediaRecorder at a time.
                    if (null != mediaRecorder) {
                        mediaRecorder.release();
                    }
                    // The platform requires the audio source before the output format, and the
                    // encoder and output file after the format, all before prepare; keep that
                    // order if these calls move.
                    mediaRecorder = new MediaRecorder();

                    //设置录音的采样率
                    mediaRecorder.setAudioSamplingRate(44100);

                    //设置录音的编码比特率为96000
                    mediaRecorder.setAudioEncodingBitRate(96000);

                    //设置音频来源
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                    //设置音频输出格式
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                    //设置音频编码格式
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                    //设置录音的输出文件
                    mediaRecorder.setOutputFile(audioOutputFilePath);

                    // Recorder errors during the take arrive in this view's onError.
                    mediaRecorder.setOnErrorListener(recorderView);

                    boolean mediaRecordResult = false;
                    try {
                        mediaRecorder.prepare();
                        mediaRecordResult = true;
                    } catch (IOException ioe) {
                        mediaRecordResult = false;
                    }

                    if (mediaRecordResult) {

                        // Start time for the 500 ms rule in the touch checks, taken after prepare
                        // so that setup time does not count.
                        startSystemTime = System.currentTimeMillis();

                        wakeLockScreen();

                        // The path is added for every take, even when the same path is being
                        // reused.
                        if (null != audioOutputFilePathHistories) {
                            audioOutputFilePathHistories.add(audioOutputFilePath);
                        }

                        // Set before the tasks are scheduled so that their isRecording checks pass
                        // from the first run.
                        recorderViewStatus = AudioRecorderViewStatus.RECORDING;

                        // currentRecordTime counts up from 0 for the length limits, while
                        // displayRecordTime counts down from the maximum for the label.
                        currentRecordTime = 0;
                        displayRecordTime = maxRecordSecond;

                        // A fresh Timer and fresh tasks each take, because a cancelled Timer
                        // cannot schedule again and a TimerTask cannot be scheduled twice.
                        audioRecorderTimer = new Timer();
                        audioRecorderTimerTask = new AudioRecorderTimerTask(recorderView);
                        decibelTimerTask = new AudioRecorderDecibelTimerTask(recorderView);
                        displayTimeTimerTask = new AudioRecorderDisplayTimeTimerTask(recorderView);

                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // Pattern of 10 ms wait, 20 ms buzz, 40 ms pause and 50 ms buzz; -1 plays
                        // it once without repeating.
                        vibrator.vibrate(new long[]{10, 20, 40, 50}, -1);

                        if (null != recorderViewListener) {

                            recorderViewListener.onAudioRecorderBegin(audioOutputFilePath);

                        }

                        tvRecordMessage.setText(topMessageRecording);
                        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                        // Shows the full limit before the first tick, for example 3:00 for 180
                        // seconds, and reports 0 elapsed seconds.
                        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));
                        processRecord(maxRecordSecond - displayRecordTime);

                        // If start throws, nothing has been scheduled yet. The Timer is cancelled
                        // and the wake lock freed here, since callbackMediaRecorderInitError does
                        // neither, and the permit is returned before the early return, so the
                        // final release below does not run a second time.
                        try {
                            mediaRecorder.start();
                        } catch (RuntimeException startException) {
                            audioRecorderTimer.cancel();
                            unWakeLockScreen();
                            callbackMediaRecorderInitError();
                            release();
                            return;
                        }
                        // The counter ticks at 0.9 s and every second after, levels every 150 ms
                        // from 0, and the countdown at 1.1 s and every second after. Example with
                        // a maximum of 180: the countdown shows 0:00 at 180.1 s, and the counter
                        // reaches 181 at 180.9 s, which stops the take with SUCCESS.
                        audioRecorderTimer.schedule(audioRecorderTimerTask, 1000 - 100, 1000);
                        audioRecorderTimer.schedule(decibelTimerTask, 0, 150);
                        audioRecorderTimer.schedule(displayTimeTimerTask, 1000 + 100, 1000);

                    } else {

                        callbackMediaRecorderInitError();

                    }

                } else {

                    callbackFileInitError("创建录制文件失败!");

                }

            }

        }

        release();

    }

    /**
     * Takes no permit because it is only called from startRecord, which already holds it. It
     * releases no wake lock; a caller that took one releases it first.
     */
    private void callbackMediaRecorderInitError() {

        // Leaves the recorder reset but not released; the next startRecord releases it before
        // building a new one.
        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (null != mediaRecorder) {
            mediaRecorder.reset();
        }

        if (null != recorderViewListener) {

            recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, "初始化音频录制插件失败!");

        }

    }

    /**
     * Runs under startRecord's permit, like callbackMediaRecorderInitError. It leaves the recorder
     * untouched and the wake lock untaken, since both failures happen before either is used.
     */
    private void callbackFileInitError(String message) {

        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        if (null != recorderViewListener) {

            recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, message);

        }
    }

    /**
     * Pads 0 to 9 with a leading zero: 5 gives 05 and 12 gives 12. Negative values are not padded.
     */
    private final String getTimeFormatText(int time) {

        String timeFormatText = "";

        if (time < 10 && time >= 0) {
            timeFormatText = "0";
        }
        timeFormatText = timeFormatText + time;

        return timeFormatText;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, so the result does not
     * depend on where the button sits inside its parents.
     */
    private boolean isTouchEventOutOfRecordIcon(View view, MotionEvent motionEvent) {
        boolean isTouchEventOutOfRecordIconFlag = false;

        if (null != view && null != motionEvent) {

            int iconLocation[] = new int[2];
            view.getLocationOnScreen(iconLocation);

            //用于保存图标所在的矩形区域
            RectF rectF = new RectF(iconLocation[0], iconLocation[1],
                    iconLocation[0] + view.getWidth(), iconLocation[1] + view.getHeight());

            //判断手指是否在图标的所在区域内
            isTouchEventOutOfRecordIconFlag = !rectF.contains(motionEvent.getRawX(), motionEvent.getRawY());
        }

        return isTouchEventOutOfRecordIconFlag;
    }

    /**
     * Driven by message 300 once a second. The label and the progress callback move together, for
     * example 179 shown with progress 1 after the first tick when the maximum is 180.
     */
    private void displayRecordTime() {

        --displayRecordTime;
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, displayRecordTime));

        processRecord(maxRecordSecond - displayRecordTime);

    }

    /**
     * Driven by message 100. The take stops only when the count passes the maximum, so with a
     * maximum of 180 the stop comes on the 181st tick.
     */
    private void jitterRecordTime() {

        if (++currentRecordTime > maxRecordSecond) {
            stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, audioOutputFilePath);
        }

    }

    private void updateRecorderDecibel() {

        if (null != mediaRecorder && isRecording()) {
            // getMaxAmplitude returns the peak since the previous call, so each 150 ms sample
            // covers only its own interval.
            int takeMicVolume = mediaRecorder.getMaxAmplitude();
            // Integer division happens before the value widens to double. Example: amplitude 4000
            // gives 100 and 20 × log10(100) = 40. Amplitude 80 gives 2 and then 6. Amplitudes
            // below 80 give 0 or 1, which map to level 0.
            double decibelFloat = takeMicVolume / 40;

            int decibel = 0;
            if (decibelFloat > 1) {
                decibel = (int) (20 * Math.log10(decibelFloat));
            }

            arwvLeft.addNewWaveValueToFooter(decibel);
            arwvRight.addNewWaveValueToHeader(decibel);
        }

    }

    /**
     * Minutes and seconds when the limit is under an hour, otherwise hours, minutes and seconds.
     * Examples: a limit of 180 with 65 gives 1:05, and a limit of 3600 with 3725 gives 1:02:05.
     */
    private String getRecordingTimeFormatText(int maxTime, int recordingTime) {

        String recordingTimeFormatText = "";

        int hours = (int) recordingTime / 3600;
        int minutes = (recordingTime % 3600) / 60;
        int seconds = recordingTime % 60;

        if (maxTime < 3600) {

            recordingTimeFormatText += minutes + ":";
            recordingTimeFormatText += getTimeFormatText(seconds);

        } else {

            recordingTimeFormatText += hours + ":";
            recordingTimeFormatText += getTimeFormatText(minutes) + ":";
            recordingTimeFormatText += getTimeFormatText(seconds);

        }
        return recordingTimeFormatText;
    }

    /**
     * Builds the limit text for the hint: 45 gives 45 with the seconds unit, 90 gives 1 minute 30
     * seconds with short units, and 180 gives 3 with the whole-minutes unit.
     */
    private String transferSecToMin(int second) {
        String min = "";

        int minute = second / 60;
        if (minute == 0) {
            min += second + "秒";
        } else {
            int tempSecond = second % 60;
            if (tempSecond > 0) {
                min += minute + "分";
                min += tempSecond + "秒";
            } else {
                min += minute + "分钟";
            }
        }

        return min;
    }

    /**
     * Rebuilds the idle countdown and the bottom hint from maxRecordSecond, replacing any bottom
     * text that came from an XML attribute.
     */
    private void updateView() {

        String data = getRecordingTimeFormatText(maxRecordSecond, 0);
        tvTopMessage.setText(data);

        data = "最长可录制" + transferSecToMin(maxRecordSecond);
        data = data + "哦";
        if (!TextUtils.isEmpty(data)) {
            bottomMessage = data;
            tvBottomMessage.setText(bottomMessage);
        }

    }

    /**
     * The order matters here. Views are inflated before the listeners use them, expired
     * directories are pruned before this view's directory is created, the new directory is
     * recorded after pruning, and PREPARED is set last so that startRecord accepts a long press
     * only after all of this.
     */
    private void initView() {

        recorderView = this;
        recorderHandler = new AudioRecorderHandler(Looper.getMainLooper(), recorderView);

        recorderViewStatus = AudioRecorderViewStatus.IDLE;

        minRecordSecond = 15;
        maxRecordSecond = 180;

        isSaveAllAudioFiles = false;
        // Part of this view's directory name, so views on different Contexts created in the same
        // millisecond still get different directories.
        audioViewContextHashCode = "" + getContext().hashCode();

        audioOutputFilePath = null;

        audioOutputFilePathHistories = new ArrayList<String>();

        topMessageUnRecord = getResources().getString(R.string.tv_media_audio_recorder_topmessage_unrecorder);
        topMessageRecording = getResources().getString(R.string.tv_media_audio_recorder_topmessage_recording);
        topMessageCancel = getResources().getString(R.string.tv_media_audio_recorder_topmessage_cancel);

        bottomMessage = getResources().getString(R.string.tv_media_audio_recorder_bottommessage);

        startSystemTime = 0;

        LayoutInflater.from(getContext()).inflate(R.layout.lay_media_audio_recorder, recorderView);

        tvRecordMessage = (TextView) findViewById(R.id.tvRecordMessage);
        arwvLeft = (AudioRecorderWaveView) findViewById(R.id.arwvLeft);
        tvTopMessage = (TextView) findViewById(R.id.tvTopMessage);
        arwvRight = (AudioRecorderWaveView) findViewById(R.id.arwvRight);
        ivAudioRecorderStart = (ImageView) findViewById(R.id.ivAudioRecorderStart);
        tvBottomMessage = (TextView) findViewById(R.id.tvBottomMessage);

        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        tvBottomMessage.setText(bottomMessage);
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        ivAudioRecorderStart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                NBSActionInstrumentation.onLongClickEventEnter(view, this);

                // startRecord blocks on the semaphore if a stop path is still running on another
                // thread.
                startRecord();

                NBSActionInstrumentation.onLongClickEventExit();

                // Returns false, so the long press is not reported as consumed.
                return false;
            }

        });
        ivAudioRecorderStart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                boolean isTouchEventOutOfRecordIconFlag = false;
                // Only while recording does the finger position matter. Outside that state the
                // flag stays false, so an up event is never treated as a cancel.
                if (AudioRecorderViewStatus.RECORDING == recorderViewStatus) {
                    isTouchEventOutOfRecordIconFlag = isTouchEventOutOfRecordIcon(ivAudioRecorderStart, motionEvent);
                    if (isTouchEventOutOfRecordIconFlag) { //按住录制按钮时，手指滑出录制按钮区域
                        tvRecordMessage.setText(topMessageCancel);
                        tvRecordMessage.setTextColor(Color.parseColor(COLOR_RED_FF484A));
                        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_media_audio_recorder_record_cancel));
                    } else { //按住录制按钮时，手指仍在录制按钮区域内
                        tvRecordMessage.setText(topMessageRecording);
                        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));
                    }
                }

                if (isResponseUpTouchEvent(motionEvent)) { //松开手指时，终止录制声音

                    if (isTouchEventOutOfRecordIconFlag) { //松开手指的时候，手指在录制按钮区域外，取消录制
                        callbackCancelRecord();
                    } else { //松开手指的时候，手指在录制按钮区域内，终止录制
                        // Compared against the whole seconds counted so far. With a minimum of 15,
                        // lifting at 15.5 s (15 ticks, at 0.9 s through 14.9 s) succeeds, while
                        // lifting at 14.5 s (14 ticks) is too short.
                        if (currentRecordTime < minRecordSecond) {
                            callbackUnderFlowError();
                        } else if (currentRecordTime >= minRecordSecond && currentRecordTime <= maxRecordSecond) {
                            stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, audioOutputFilePath);
                        } else {
                            callbackOverFlowError();
                        }
                    }

                } else if(isResponseForbiddenRecorderPermission(motionEvent)) { //按住录制按钮时间过短，录制失败
                    callbackForbiddenRecorderPermissionError();
                }

                // Returns false so the ImageView's own handling, including long-press detection,
                // still sees every event.
                return false;
            }
        });

        // App-specific external storage; the root is a fixed chain of subdirectories ending with a
        // separator, shared by every instance of this view.
        audioFilesDirectory = getContext().getExternalFilesDir("").getAbsolutePath();
        audioFilesDirectory = audioFilesDirectory + File.separator;
        audioFilesDirectory = audioFilesDirectory + "sina";
        audioFilesDirectory = audioFilesDirectory + File.separator;
        audioFilesDirectory = audioFilesDirectory + "licaishi";
        audioFilesDirectory = audioFilesDirectory + File.separator;
        audioFilesDirectory = audioFilesDirectory + "audioRecorderFiles";
        audioFilesDirectory = audioFilesDirectory + File.separator;

        // Pruning runs before the new directory exists; with no stored list it deletes the whole
        // root, which would otherwise take this view's new directory with it.
        clearUpLocalAudioFiles();

        audioOutputFilesParentDirectory = createAudioViewFilesDirectory();
        AudioDirectoryEntity audioDirectoryEntity = new AudioDirectoryEntity();
        audioDirectoryEntity.setCreateTime(Calendar.getInstance().getTimeInMillis());
        audioDirectoryEntity.setDirectoryPath(audioOutputFilesParentDirectory);
        storeDirectoryPath(audioDirectoryEntity);

        recorderViewStatus = AudioRecorderViewStatus.PREPARED;
    }

    /**
     * Replaced on every take, and all three tasks run on its single background thread.
     */
    private Timer audioRecorderTimer;
    private TimerTask audioRecorderTimerTask;
    /**
     * Runs on the Timer thread and only posts message 100; the counting happens on the main thread
     * in jitterRecordTime. No message is posted unless the view is recording.
     */
    static class AudioRecorderTimerTask extends TimerTask {

        private AudioRecorderView audioRecorderView;

        public AudioRecorderTimerTask(AudioRecorderView audioRecorderView) {
            super();
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void run() {

            if (null != audioRecorderView && audioRecorderView.isRecording()) {

                Message message = new Message();
                message.what = 100;
                // A new Message each run, because a Message cannot be sent again while it is still
                // queued.
                audioRecorderView.recorderHandler.sendMessage(message);

            }
        }

    }

    private AudioRecorderDecibelTimerTask decibelTimerTask;
    /**
     * Every 150 ms, posts message 200 while recording so that updateRecorderDecibel samples the
     * recorder on the main thread.
     */
    static class AudioRecorderDecibelTimerTask extends TimerTask {

        private AudioRecorderView audioRecorderView;

        public AudioRecorderDecibelTimerTask(AudioRecorderView audioRecorderView) {
            super();
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void run() {

            if (null != audioRecorderView && audioRecorderView.isRecording()) {

                Message message = new Message();
                message.what = 200;
                audioRecorderView.recorderHandler.sendMessage(message);

            }
        }

    }

    private AudioRecorderDisplayTimeTimerTask displayTimeTimerTask;
    /**
     * Every second after the first 1.1 s, posts message 300 while recording so that
     * displayRecordTime moves the countdown.
     */
    static class AudioRecorderDisplayTimeTimerTask extends TimerTask {

        private AudioRecorderView audioRecorderView;

        public AudioRecorderDisplayTimeTimerTask(AudioRecorderView audioRecorderView) {
            super();
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void run() {

            if (null != audioRecorderView && audioRecorderView.isRecording()) {

                Message message = new Message();
                message.what = 300;
                audioRecorderView.recorderHandler.sendMessage(message);

            }
        }

    }

    /**
     * In the layout editor nothing is initialized, so fields and child views stay null. This
     * constructor has no attributes to apply.
     */
    public AudioRecorderView(Context context) {
        super(context);

        if (!isInEditMode()) {
            initView();
        }
    }

    public AudioRecorderView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            initView();
            // Must follow initView() because it writes into the text views that initView()
            // inflates and looks up.
            initView(context, attrs);
        }
    }

    @TargetApi(11)
    public AudioRecorderView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            initView();
            initView(context, attrs);
        }
    }

    @TargetApi(21)
    public AudioRecorderView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            initView();
            initView(context, attrs);
        }
    }

    /**
     * Each non-empty attribute replaces its resource default, and absent ones keep the defaults.
     * Any error is swallowed, and the TypedArray is recycled in finally.
     */
    private void initView(final Context context, AttributeSet attrs) {
        if (null != context && null != attrs) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView);

                String topMessageUnRecordText = typedArray.getString(R.styleable.AudioRecorderView_topMessageUnRecord);
                if (!TextUtils.isEmpty(topMessageUnRecordText)) {
                    topMessageUnRecord = topMessageUnRecordText;

                    tvRecordMessage.setText(topMessageUnRecord);
                    tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));

                }

                String topMessageRecordingText = typedArray.getString(R.styleable.AudioRecorderView_topMessageRecording);
                if (!TextUtils.isEmpty(topMessageRecordingText)) {
                    topMessageRecording = topMessageRecordingText;
                }

                String topMessageCancelText = typedArray.getString(R.styleable.AudioRecorderView_topMessageCancel);
                if (!TextUtils.isEmpty(topMessageCancelText)) {
                    topMessageCancel = topMessageCancelText;
                }

                String bottomMessageText = typedArray.getString(R.styleable.AudioRecorderView_bottomMessage);
                if (!TextUtils.isEmpty(bottomMessageText)) {
                    bottomMessage = bottomMessageText;
                    tvBottomMessage.setText(bottomMessage);
                }

            } catch (Throwable throwable) {
            } finally {
                if (null != typedArray) {
                    try {
                        typedArray.recycle();
                    } catch (Throwable throwable) {
                    }
                }
            }
        }
    }

    public void setRecorderViewListener(AudioRecorderViewListener recorderViewListener) {
        this.recorderViewListener = recorderViewListener;
    }

    /**
     * The guard keeps the minimum at or below the maximum. Example: with a maximum of 180,
     * setMinRecorderTime(200) is ignored, so to reach 200 and 300 set the maximum first.
     */
    public void setMinRecorderTime(int seconds) {
        if (seconds <= maxRecordSecond) {
            minRecordSecond = seconds;
            updateView();
        }
    }

    /**
     * The guard keeps the maximum at or above the minimum. The new value applies to the next take,
     * since startRecord reads it when the take begins.
     */
    public void setMaxRecorderTime(int seconds) {
        if (seconds >= minRecordSecond) {
            maxRecordSecond = seconds;
            updateView();
        }
    }

    /**
     * From now on each take gets its own file name. The current path is added to the history if it
     * is absent, which adds null when no take has run yet.
     */
    public void saveAllHistoryAudioFiles() {

        isSaveAllAudioFiles = true;

        if (null != audioOutputFilePathHistories) {
            if (!audioOutputFilePathHistories.contains(audioOutputFilePath)) {
                audioOutputFilePathHistories.add(audioOutputFilePath);
            }
        }

    }

    /**
     * Deletes this view's whole directory, with every take in it, and drops its entry from the
     * stored list. The list is rewritten only when an entry was actually removed.
     */
    public void deleteRecorderFiles() {

        Context application = getContext();

        if (null == application) {
            return;
        }

        if (TextUtils.isEmpty(audioOutputFilesParentDirectory)) {
            return;
        }

        SharedPreferences sharedPreference = application.getSharedPreferences("com_sina_licaishi_media_audio_recorder_allfiles_directory", android.content.Context.MODE_PRIVATE);
        if (null == sharedPreference) {
            return;
        }

        ArrayList<AudioDirectoryEntity> allDirectoryArray = null;
        String allDirectoryArrayJson = sharedPreference.getString("allDirectoryArrayJson", null);
        if (!TextUtils.isEmpty(allDirectoryArrayJson)) {
            allDirectoryArray = getAudioDirectoryArrayFromJson(allDirectoryArrayJson);
        }

        if (null != allDirectoryArray && allDirectoryArray.size() > 0) {

            boolean allDirectoryArrayComparator = false;
            Iterator<AudioDirectoryEntity> it = allDirectoryArray.iterator();
            while (it.hasNext()) {
                AudioDirectoryEntity temp = it.next();
                if (null != temp) {
                    if (audioOutputFilesParentDirectory.equals(temp.getDirectoryPath())) {
                        String tempPath = temp.getDirectoryPath();
                        boolean dirResult = false;
                        if (!TextUtils.isEmpty(tempPath)) {
                            dirResult = clearDirectory(tempPath);
                        } else {
                            dirResult = false;
                        }
                        if (dirResult) {
                            if (!allDirectoryArrayComparator) {
                                allDirectoryArrayComparator = true;
                            }
                            it.remove();
                        }
                    }
                } else {
                    if (!allDirectoryArrayComparator) {
                        allDirectoryArrayComparator = true;
                    }
                    it.remove();
                }
            }

            if (allDirectoryArrayComparator) {
                android.content.SharedPreferences.Editor sharedPreferenceEditor = sharedPreference.edit();
                if (null == sharedPreferenceEditor) {
                    return;
                }
                sharedPreferenceEditor.putString("allDirectoryArrayJson", getAudioDirectoryArrayJson(allDirectoryArray));
                sharedPreferenceEditor.commit();
            }
        }

    }

    /**
     * Takes no permit, checks no status and calls no listener. The recorder is reset and released,
     * timers cancelled, widgets restored and the wake lock freed.
     */
    public void onDestroy() {

        recorderViewStatus = AudioRecorderViewStatus.RELEASED;

        if (null != mediaRecorder) {
            mediaRecorder.reset();
            mediaRecorder.release();
        }

        if (null != displayTimeTimerTask) {
            displayTimeTimerTask.cancel();
        }
        if (null != decibelTimerTask) {
            decibelTimerTask.cancel();
        }
        if (null != audioRecorderTimerTask) {
            audioRecorderTimerTask.cancel();
        }
        if (null != audioRecorderTimer) {
            audioRecorderTimer.cancel();
        }

        arwvLeft.resetWaveView();
        arwvRight.resetWaveView();
        tvRecordMessage.setText(topMessageUnRecord);
        tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
        ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

        unWakeLockScreen();

    }

    /**
     * Reached when the finger lifts within 500 ms of the start. It uses the same teardown as the
     * other stop paths and reports FAILURE_UNDERFLOW with a fixed message of its own.
     */
    private void callbackForbiddenRecorderPermissionError() {

        acquire();

        if (null != recorderViewStatus && AudioRecorderViewStatus.RELEASED != recorderViewStatus) {
            recorderViewStatus = AudioRecorderViewStatus.RELEASED;

            if (null != displayTimeTimerTask) {
                displayTimeTimerTask.cancel();
            }
            if (null != decibelTimerTask) {
                decibelTimerTask.cancel();
            }
            if (null != audioRecorderTimerTask) {
                audioRecorderTimerTask.cancel();
            }
            if (null != audioRecorderTimer) {
                audioRecorderTimer.cancel();
            }

            tvRecordMessage.setText(topMessageUnRecord);
            tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            arwvLeft.resetWaveView();
            arwvRight.resetWaveView();
            tvTopMessage.setText(getRecordingTimeFormatText(maxRecordSecond, 0));
            ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_audio_recorder_record_selector));

            if (null != mediaRecorder) {
                mediaRecorder.reset();
            }

            unWakeLockScreen();

            if (null != recorderViewListener) {
                recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW, "录制失败，请重新录制！");
            }
        }

        release();

    }
}
