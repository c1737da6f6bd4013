/*
 * Plays a bundled guide video full-screen in portrait and decides what happens when it ends.
 * onCreate sets the video view's listeners, hooks up the volume button, starts loading the user's
 * subscribed courses and registers on EventBus. When playback completes, a CourseChooseDialog is
 * shown if that list has arrived and is non-empty. Otherwise false is stored under
 * "channel_subscribe" and the page closes. The muted and playbackCompleted flags are shared
 * between the listeners and the lifecycle callbacks, and onResume/onPause report page events and
 * resume, pause or freeze the video.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback

import kotlinx.android.synthetic.main.lcs_course_activity_portrait_video.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.api.CourseRequests
import sina.com.cn.courseplugin.channnel.dialog.CourseChooseDialog
import sina.com.cn.courseplugin.channnel.CommonPrefs
import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe
import sina.com.cn.courseplugin.channnel.view.FullScreenVideoView
import sina.com.cn.courseplugin.tools.ElapsedTimer

@NBSInstrumented
class PortraitVideoActivity : FitActivity() {

    companion object {

    }

    /**
     * Assigned only in the prepared callback. Until then, toggleVolume changes just the icon and
     * the muted flag.
     */
    private var mediaPlayer: MediaPlayer? = null
    @Volatile
    private var muted: Boolean = false
    @Volatile
    private var playbackCompleted: Boolean = false
    /**
     * Stays null until the request succeeds, so a failed or slow request sends completion into the
     * finish branch.
     */
    private var courseList: List<NCourseSubscribe>? = null

    private val pageSession = ElapsedTimer()

    private fun loadCourseList() {
        CourseRequests.loadCourseSubscribedData(this, object : ResponseCallback<List<NCourseSubscribe>>() {
            override fun onFailure(errorCode: Int, ret: String?) {
            }

            override fun onSuccess(response: List<NCourseSubscribe>?) {
                courseList = response
            }
        })
    }

    /**
     * The retriever is released in finally even when setDataSource throws, and that exception
     * still reaches the caller.
     */
    private fun getVideoFrame(uri: Uri): Drawable {
        val metadataRetriever = MediaMetadataRetriever()
        try {
            metadataRetriever.setDataSource(this, uri)

            //获取第一秒的视频图片
            val frameAtTime = metadataRetriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
            return BitmapDrawable(resources, frameAtTime)
        } finally {
            metadataRetriever.release()
        }
    }

    private fun getRawResourceThumb(fileNameWithoutExtension: String): Drawable? {
        // fileNameWithoutExtension: the raw file name which doesn't have extension name.
        try {
            // Looks up the raw resource id through the static field of R.raw with that name. For a
            // static field, the object passed to getInt is ignored.
            val resId = R.raw::class.java.getDeclaredField(fileNameWithoutExtension).getInt(this)
            val uri = "android.resource://$packageName/$resId"
            return getVideoFrame(Uri.parse(uri))
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        // Reached only when R.raw has no such field or the field cannot be read.
        return null
    }

    private fun setPlayerListeners() {
        // Returning true marks every error as handled, so a playback error does not trigger the
        // completion listener.
        mVideoView.setOnErrorListener { _, _, _ -> true }

        mVideoView.setOnCompletionListener {
                playbackCompleted = true
                // The == true comparison treats a null list the same as an empty one.
                if (courseList?.isNotEmpty() == true) {
                    val f = CourseChooseDialog.newInstance(courseList)
                    f.show(supportFragmentManager, "CourseChooseDialog")
                } else {
                    CommonPrefs.putValue("channel_subscribe", false)
                    finish()
                }
            }

        mVideoView.setOnPreparedListener { mp ->
                if (playbackCompleted) {
                    return@setOnPreparedListener
                }

                //设置音量
                playbackCompleted = false
                mediaPlayer = mp
                mediaPlayer?.setVolume(1f, 1f)
                mp.isLooping = false

                //开始播放
                mVideoView.start()
            }
    }

    private fun setViewListener() {
        mllVolume.setOnClickListener {
            val event = ClickEvent().apply {
                page = "学炒股_首次引导_视频静音"
            }
            EventReporter.report(event)
            toggleVolume()
        }
    }

    private fun stopVideoPlayback() {
        try {
            mVideoView.stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun toggleVolume() {
        if (muted)
        {
            //取消静音， 播放音乐
            mIvVolume?.setImageResource(R.drawable.lcs_course_video_volume)
            mediaPlayer?.setVolume(1f,1f)
        } else {
            //静音，播放无声音乐
            mIvVolume?.setImageResource(R.drawable.lcs_course_video_silent)
            mediaPlayer?.setVolume(0f,0f)
        }
        // The flag flips after the branch, so taps alternate between the two states, starting from
        // unmuted.
        muted = !muted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, Color.BLACK)
        setContentView(R.layout.lcs_course_activity_portrait_video)

        setPlayerListeners()
        setViewListener()

        loadCourseList()
        // The guard prevents EventBus from throwing on a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        stopVideoPlayback()
        // Released after stopPlayback. The reference is then cleared so toggleVolume can no longer
        // reach the player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        // ApiEvents with any other code are ignored.
        if (event.code == 256) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        val event = PageLeaveEvent().apply {
            page = "学炒股_首次引导_视频页"
            // Measures the time since markStart was called in the most recent onResume.
            duration = pageSession.elapsedSeconds()
        }
        EventReporter.report(event)
        if (mVideoView.canPause())
            mVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        pageSession.markStart()
        val event = PageVisitEvent().apply {
            page = "学炒股_首次引导_视频页"
        }
        EventReporter.report(event)

        // An unfinished video continues when the page returns, and a finished one stays stopped.
        if (!playbackCompleted && !mVideoView.isPlaying) {
            mVideoView.resume()
        }

        if (playbackCompleted) {
            // 播放结束 背景展示背景图
            mThumb.visibility = View.VISIBLE
            // Shows a still frame from about one second into the same raw video. If
            // getRawResourceThumb returns null, the image is cleared.
            mThumb.setImageDrawable(getRawResourceThumb("lcs_course_guide_video"))
        }
    }

}
