/*
 * Adapts a list of PromotionAllModel items to a RecyclerView, building view holders through an
 * InformAdapterFactory and registering itself in init as that factory's event listener.
 * View-holder events then return here: music plays go to an optional listener, and the music type
 * and URL are kept in the factory until clearAdapterListner clears them. Once registered as a
 * lifecycle observer, ON_RESUME and ON_PAUSE toggle a visibility flag that gates playVideo.
 * playVideo notifies an optional video listener, then hands off to a ReCommendListPlayLogic bound
 * to the same RecyclerView.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi_library.adapter.InformAdapterFactory
import com.sina.licaishi_library.adapter.LcsInfoMultiTypeAdapter
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.LcsInformViewHolder
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.model.TalkTopModel

/**
 * autoPlay is not kept as a property; it only configures the play logic created below.
 */
@NBSInstrumented
class DiscoverHotRecommendAdapter constructor(
    val recyclerView: RecyclerView,
    val activity: Activity,
    autoPlay: Boolean = false
) :
    LcsInfoMultiTypeAdapter<PromotionAllModel>(InformAdapterFactory()),
    LcsInformViewHolder.OnEventListener, LifecycleObserver {
    //访问来自
    private var from = ""

    /**
     * Receives the URL on each onMusicPlaying call; while null, those calls are dropped.
     */
    private var onMusicListener: onMusicPlauListener? = null


    /**
     * Notified with the model before each playback that passes the visibility check.
     */
    var onVideoPlayListner: onVideoPlayListener? = null

    companion object {
        /**
         * Passing this to setFrom makes onTrackEvent forward every event to the external listener.
         */
        const val FROM_ARGUMENTS = "arguments"
    }

    private val TAG = DiscoverHotRecommendAdapter::class.java.simpleName
    /**
     * Read only when from equals FROM_ARGUMENTS.
     */
    private var externalOnEventListener: com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder.OnEventListener? =
        null

    /**
     * Created during construction with this adapter and the same recyclerView, and exposed through
     * getPlayLogic.
     */
    private val playLogic = ReCommendListPlayLogic(recyclerView, this, autoPlay)

    override fun getPlayLogic() = playLogic

    /**
     * The cast holds because the superclass received a new InformAdapterFactory; registering here
     * routes view-holder callbacks back into this adapter.
     */
    init {
        (adapterFactory as InformAdapterFactory).setOnEventListener(this)
    }

    /**
     * Starts false, so playVideo ignores requests until an ON_RESUME is delivered.
     */
    private var visibleToUser: Boolean = false
    /**
     * Joins the names with commas, then drops the trailing comma: names A and B give "A,B," and
     * then "A,B". A null or empty list returns "".
     */
    private fun getFootStr(foot: List<ReCommendModel.FootBean>?): String {
        val buffer = StringBuffer()
        if(foot!=null)
        for (footBean in foot) {
            buffer.append(footBean.name)
            buffer.append(",")
        }
        if (buffer.length > 0)
            buffer.deleteCharAt(buffer.length - 1)
        return buffer.toString()
    }

    /**
     * Returns the default result from LcsInformViewHolder.OnEventListener unchanged.
     */
    override fun onDynamicVideoClicked(model: RecommendModel): Boolean {
        return super<LcsInformViewHolder.OnEventListener>.onDynamicVideoClicked(model)
    }

    override fun onMusicPlaying(url: String) {
        onMusicListener?.onMusicPlay(url)
    }

    fun setMusicPlayListener(onMusicListener: onMusicPlauListener) {
        this.onMusicListener = onMusicListener
    }

    interface onMusicPlauListener {
        fun onMusicPlay(url: String)
    }

    fun setVideoPlayListner(onVideoPlayListner: onVideoPlayListener) {
        this.onVideoPlayListner = onVideoPlayListner
    }

    interface onVideoPlayListener {
        fun onVideoPlay(playModel: DynamicDetailModel)
    }

    /**
     * Clears the URL state that setMusicType stores in the factory.
     */
    fun clearAdapterListner() {
        (adapterFactory as InformAdapterFactory).clearUrl()
    }




    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public fun onPause() {
        visibleToUser = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public fun onResume() {
        visibleToUser = true
    }

    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        // Forwards the event type, the object and the spread params; with no external listener
        // set, the event is dropped.
        if (from == FROM_ARGUMENTS) {//来自外部
            externalOnEventListener?.onTrackEvent(eventType, any, *params)
        } else {
            when (eventType) {
                "event_stock"->{}
                "event_planner"->{}
                "event_dynamic_video" ->{
                    if (any is DynamicDetailModel) {
                    }
                }
                "dynamic_video"->{
                    if(any is ReCommendModel){
                        val dynamicDetail = any.dynamicDetail
                    }
                }
                "dynamic"->{
                    if(any is ReCommendModel){
                        val dynamicDetail = any.dynamicDetail
                    }
                }
                "new" ->{
                    if(any is ReCommendModel){
                    }
                }
                "view"->{
                    if (any is ReCommendModel) {
                        val viewDetail = any.viewDetail
                    }
                }
                "banner"->{
                    if (any is TalkTopModel) {

                    }
                }
            }
        }
    }

    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        // While paused, the request returns here, so neither the listener nor the play logic sees
        // it.
        if(!visibleToUser){
            return
        }
        if(onVideoPlayListner!=null)
        onVideoPlayListner?.onVideoPlay(model)
        // Playback runs for the layout supplied by the calling view holder.
        playLogic.playPosition(layout, url, model)
    }

    fun setExternalOnEventListener(externalOnEventListener: LcsRecommendViewHolder.OnEventListener) {
        this.externalOnEventListener = externalOnEventListener
    }

    fun setFrom(from: String) {
        this.from = from
    }

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {

    }

    /**
     * Stored in the factory, where clearAdapterListner later clears it.
     */
    override fun setMusicType(type: String, url: String) {
        (adapterFactory as InformAdapterFactory).setUrl(type, url)
    }

    override fun refreshItem(pos: Int) {
        // The non-null payload asks RecyclerView to rebind this position with that payload, rather
        // than as a plain full change.
        notifyItemChanged(pos, "1")
    }


}
