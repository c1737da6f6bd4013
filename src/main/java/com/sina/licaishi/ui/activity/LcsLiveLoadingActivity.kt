/*
 * Full-screen loading screen that looks up a circle's live video by circle_id, then hands off to
 * LiveActivity or LcsLiveEndActivity and closes itself. onCreate shows a progress dialog and
 * starts the request. Every callback branch ends in finish(), and onDestroy dismisses the dialog,
 * so the dialog lasts as long as this activity. A missing circle_id, a failed request or a
 * response without video_circle simply closes the screen.
 */
package com.sina.licaishi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.ui.activity.live.ui.LiveActivity
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ResponseCallback

@NBSInstrumented
class LcsLiveLoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LcsLiveLoadingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_lcs_live_loading)
        ProgressDialogUtil.showLoading(this)
        loadData(intent.getStringExtra("circle_id"))
    }

    private fun loadData(circle_id: String?) {
        // A null or empty circle_id closes at once without a request; onDestroy still dismisses
        // the dialog.
        if (TextUtils.isEmpty(circle_id)) finish(); else {
            UserApi.getLcsInfo(this, this, null, circle_id, object : ResponseCallback<LcsNewPageModel>() {
                override fun onFailure(code: Int, msg: String?) {
                    // If the server gives no message, a fixed fallback text is shown instead.
                    Toast.makeText(this@LcsLiveLoadingActivity, msg ?: "网络异常", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onSuccess(model: LcsNewPageModel?) {
                    // The safe-call chain treats a null model, circle or video_circle the same
                    // way: close without navigating.
                    if (model?.circle?.video_circle == null) {
                        finish()
                    } else {
                        // Only status "0" opens the live player; any other status, including null,
                        // goes to the end screen.
                        if (model?.circle?.video_circle?.status == "0") {
                            // The incoming intent is reused, so its extras, such as circle_id,
                            // travel to LiveActivity along with live_model.
                            val it = intent
                            it.setClass(this@LcsLiveLoadingActivity, LiveActivity::class.java)
                            it.putExtra("live_model", model?.circle?.video_circle)
                            this@LcsLiveLoadingActivity.startActivity(it)
                            // Zero animations make the handoff look like one screen rather than a
                            // transition.
                            this@LcsLiveLoadingActivity.overridePendingTransition(0, 0)
                            finish()
                        } else {
                            // A fresh intent is built here, so the end screen gets only circle_id,
                            // the full page model and the title copied from the incoming intent.
                            val it = Intent(this@LcsLiveLoadingActivity, LcsLiveEndActivity::class.java)
                            it.putExtra("circle_id", circle_id)
                            it.putExtra("page_model", model)
                            it.putExtra("live_title", intent.getStringExtra("live_title"))
                            this@LcsLiveLoadingActivity.startActivity(it)
                            this@LcsLiveLoadingActivity.overridePendingTransition(0, 0)
                            finish()
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here covers every exit path, including the early finish for an empty
        // circle_id.
        ProgressDialogUtil.dismiss(this)
    }

}
