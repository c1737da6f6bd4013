/*
 * Draws the controls laid over a playing video: the planner header, the title and description,
 * tags, like, comment and share buttons, a stock menu, and a pop-up card for a stock tied to a
 * moment in the video. setViewData binds one NVideoPageModel, fills the views and rebuilds
 * stocksMap keyed by video_time. The player then calls queryStockToShow with the current time to
 * pop up the matching stock. Clicks become OnCoverControlListener or OnCoverTouchListener calls,
 * most of them with an event report as well. Touches outside the play/pause button reach
 * VideoGestureHandle through touchCoverView, and it calls back into this view's
 * OnVideoTouchListener overrides.
 */
package com.sina.licaishi_discover.sections.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NChannelType
import com.sina.licaishi_discover.model.NStockModel
import com.sina.licaishi_discover.model.NVideoModel
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.model.NVideoPlannerModel
import com.sina.licaishi_discover.sections.ui.adatper.LcsVideoLabelIntermediary
import com.sina.licaishi_discover.sections.ui.adatper.fullvideoadapter.VideoListAdapter
import com.sina.licaishi_discover.sections.ui.decoration.LcsVideoLabelDeco
import com.sina.licaishi_discover.sections.utils.DateUtil
import com.sina.licaishi_library.view.LcsShareMiniProgramView
import com.sina.licaishilibrary.util.ViewUtil
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil
import kotlinx.android.synthetic.main.lcs_video_cover_layout.view.*

import java.util.HashMap

class CoverControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), OnVideoTouchListener {
    private var controlListener : OnCoverControlListener? = null
    private var onCoverTouchListener: OnCoverTouchListener? = null
    private var videoPageModel: NVideoPageModel? = null
    /**
     * True after a single tap has hidden layout_video_bottom; toggleCoverControlView sets it and
     * onSingleTapConfirmed passes it on to the touch listener.
     */
    private var coverPrgsVisible: Boolean = false
    private var animationSet: AnimatorSet? = null
    private var animationListener: SimpleAnimationListener? = null
    /**
     * Whether llBrief is shown. It starts true and is flipped only in
     * SimpleAnimationListener.onAnimationEnd, so toggle and anim both read the state from before
     * the tap.
     */
    private var briefExtension = false
    private var gestureHandle : VideoGestureHandle? = null
    private var shareView : LcsShareMiniProgramView?= null
    /**
     * Stocks of the bound video, keyed by their video_time. saveStocksMap rebuilds it on each
     * bind, and tv_mystock's handler writes back an entry whose is_add was changed.
     */
    private val stocksMap = HashMap<String, NStockModel>()
    private var labelIntermediary: LcsVideoLabelIntermediary? = null
    /**
     * Drives tv_follow. When true, the button opens the planner home page; when false, it sends
     * onFollow. updateFollowState keeps it in step with the button's look.
     */
    private var lcsFollowState = false
    /**
     * True only while attached to a window; queryStockToShow returns at once otherwise.
     */
    private var queryStock = false
    /**
     * Set once in initViews from the is_share_hide preference, read with a default of 1. With no
     * stored value, both share entry points stay hidden.
     */
    private var isForceHideShare = false
    private var isShareAnimCanShow = false
    /**
     * Hides the stock card. It is posted on a card click, and removed from the handler when a new
     * stock replaces a visible card or the view detaches.
     */
    private val relatedRunnable = Runnable {
        if (rlAssociatedStock != null) rlAssociatedStock.visibility = View.GONE
    }
    init {
        // Inflates into this FrameLayout before initViews, because the synthetic view references
        // used there resolve against these inflated children.
        LayoutInflater.from(context).inflate(R.layout.lcs_video_cover_layout, this);
        initViews()
        briefExtension = true
        lcsFollowState = videoPageModel?.planner_info?.is_attention == "1"
    }

    /**
     * Always plays the heart. It sends onLike and sets is_praise to 1 only when the video is not
     * yet liked, so repeat taps send no second like.
     */
    private fun addLike() {
        periscopeLayout.addHeart()
        if (videoPageModel?.video?.is_praise == 0) {
            controlListener?.onLike(videoPageModel?.video?.type!!,videoPageModel?.video?.id)
            videoPageModel?.video?.is_praise = 1
            setLikeImageSrc(true)
        }
    }

    /**
     * Slides llBrief by its own height and fades it, in the direction briefExtension gives.
     * Example: expanded and 120 px tall, it moves from 0 to 120 while alpha goes 1 to 0 over 300
     * ms; collapsed, it moves from 120 back to 0 while alpha goes 0 to 1. A tap during a running
     * animation is ignored.
     */
    private fun anim() {
        if (animationSet?.isRunning == true) {
            return
        }
        var fromY = 0f
        var fromAlpha = 0f
        var toY = 0f
        var toAlpha = 0f

        if (!briefExtension) {
            fromY = llBrief.height.toFloat()
            toAlpha = 1f
        } else {
            toY = llBrief.height.toFloat()
            fromAlpha = 1f
        }

        // Drops an earlier set that is no longer running, so each tap builds a fresh AnimatorSet.
        animationSet?.let {
            it.cancel()
            animationSet = null
        }
        animationSet = AnimatorSet()
        val animatorTranslateY = ObjectAnimator.ofFloat(llBrief, "translationY", fromY, toY)
        val animatorAlpha = ObjectAnimator.ofFloat(llBrief, "alpha", fromAlpha, toAlpha)
        animationSet?.play(animatorTranslateY)?.with(animatorAlpha)
        animationSet?.setDuration(300)
        animationSet?.setInterpolator(LinearInterpolator())
        // The end callback flips briefExtension, so the next tap animates the other way.
        animationSet?.addListener(SimpleAnimationListener())
        animationSet?.start()
    }

    /**
     * Gives tv_mystock one of two looks, added or not added, each with its own background, text
     * colour and label.
     */
    private fun changePopStockBg(isAdded:Boolean){
        if(isAdded){
            tv_mystock.background = ContextCompat.getDrawable(context,R.drawable.lcs_video_added_pop_stock_bg)
            tv_mystock.setTextColor(Color.parseColor("#F2808080"))
            tv_mystock.setText("已添加")
        }else{
            tv_mystock.background = ContextCompat.getDrawable(context,R.drawable.lcs_video_not_add_stock_bg)
            tv_mystock.setTextColor(Color.parseColor("#ffffff"))
            tv_mystock.setText("+ 自选")
        }
    }
    /**
     * Makes rvVideoLabel a horizontal list backed by LcsVideoLabelIntermediary inside
     * RecyclerViewHeaderFooterAdapter; the intermediary also gets a reference to that adapter.
     */
    private fun initVideoLabels() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        labelIntermediary = LcsVideoLabelIntermediary(context)
        rvVideoLabel.layoutManager = layoutManager
        val adapter = RecyclerViewHeaderFooterAdapter(layoutManager, labelIntermediary)
        labelIntermediary?.mAdapter = adapter
        rvVideoLabel.addItemDecoration(LcsVideoLabelDeco())
        rvVideoLabel.adapter = adapter
        // The tag is looked up by position in the bound video's tags at click time, so it follows
        // the latest setViewData.
        labelIntermediary?.setOnItemClickListener { _, _, position ->
            controlListener?.onLabelItemClick(position, videoPageModel?.video?.tags?.get(position))
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_标签")
            event.setTitle(videoPageModel?.video?.tags?.get(position)?.title)
            event.report()
        }
    }
    private fun initViews() {
        // With the share icon hidden, the comment button's right margin is 14 dp; with the icon
        // shown, it is 81 dp.
        isForceHideShare = PrefUtil.get(context, "is_share_hide", 1) as Int== 1
        if(isForceHideShare){
            lcs_video_image.visibility = View.GONE
            val marginParams = lcs_video_comment.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.rightMargin = ScreenUtil.dip2px(context,14f).toInt()
        }else{
            lcs_video_image.visibility = View.VISIBLE
            val marginParams = lcs_video_comment.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.rightMargin = ScreenUtil.dip2px(context,81f).toInt()
        }
        initVideoLabels()
        setViewListener()
        // This view is passed in as the OnVideoTouchListener, so onSingleTapConfirmed and the
        // empty gesture overrides below receive the handler's results.
        gestureHandle = VideoGestureHandle(context, this)
        onGestureHandle()
    }

    private fun onGestureHandle() {
        // The listener returns false in every case, so touchCoverView's listener never marks a
        // touch as consumed.
        touchCoverView.touchListener = {
            // touches on the play/pause button are left to the button itself
            if (!ViewUtil.inRangeOfView(ivPlayPause, it)) {
                gestureHandle?.onTouch(it)!!
            }
            false
        }
    }

    /**
     * Shows the stock whose video_time equals videoTime. It does nothing when detached, when
     * iv_stock is not visible, or when no stored stock has that key. If the card is already
     * showing, a pending relatedRunnable is removed so it does not hide the newly shown stock.
     */
    @SuppressLint("CheckResult")
    fun queryStockToShow(videoTime: String?) {
        if(!queryStock){
            return
        }
        if (iv_stock.visibility != View.VISIBLE) {
            return
        }

        var popStock: NStockModel? = null
        if (!videoTime.isNullOrEmpty() && (stocksMap?.containsKey(videoTime) == true)) {
            popStock = stocksMap?.get(videoTime)
        }

        // Click handlers are set again for each stock so that they capture the current one.
        popStock?.let { stock ->
            changePopStockBg(stock.is_add=="1")
            if (rlAssociatedStock.visibility != View.VISIBLE) {
                rlAssociatedStock.visibility = View.VISIBLE
            } else if (rlAssociatedStock.visibility == View.VISIBLE) {
                    handler?.removeCallbacks(relatedRunnable)
            }
            pop_stock_name.text = stock.name
            pop_stock_percent.text = stock.chg
            controlListener?.postRunnable()
            rlAssociatedStock.setOnClickListener{
                controlListener?.onStockDetail(stock.symbol)
                handler.post(relatedRunnable)
                val event: ReportEvent = ClickEvent()
                event.setEventName("视频_浮窗股票")
                event.report()
            }
            // Adding changes the model in place and stores it back under the same key, so the
            // stock shows as added the next time this time comes round. videoTime is non-empty
            // here, because popStock is found only for a non-empty key.
            tv_mystock.setOnClickListener{
                if(stock.is_add =="0"){
                    controlListener?.addMyStock(stock.name,stock.symbol)
                    changePopStockBg(true)
                    stock.is_add = "1"
                    stocksMap[videoTime!!]= stock
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("视频_浮窗股票_加自选")
                    event.report()
                }else{
                    controlListener?.onStockDetail(stock.symbol)
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("视频_浮窗股票")
                    event.report()
                }
            }

        }
    }

    /**
     * Rebuilds stocksMap from scratch. Stocks with a null or empty video_time are skipped, and
     * when two share a time, the later one in the list wins.
     */
    private fun saveStocksMap(symbols: List<NStockModel>?) {
        if (!stocksMap.isEmpty()) {
            stocksMap.clear()
        }
        symbols?.let {
            for (channel in it) {
                if (!channel.video_time.isNullOrEmpty()) {
                    stocksMap.put(channel.video_time, channel)
                }
            }
        }
    }

    /**
     * A non-empty list shows the stock menu. Null or empty hides it, and setStockMenuVisibility
     * then also hides any open stock card.
     */
    private fun setBottomTabStock(symbols: List<NStockModel>?) {
        if (symbols != null && symbols.isNotEmpty()) {
            setStockMenuVisibility(true)
        } else {
            setStockMenuVisibility(false)
        }
    }

    private fun setLikeImageSrc(like: Boolean) {
        if (like) {
            iv_like.setImageResource(R.drawable.lcs_video_like)
        } else {
            iv_like.setImageResource(R.drawable.lcs_video_unlike)
        }
    }

    /**
     * Loads the avatar as a circle and sets the name and summary. The follow button goes through
     * updateFollowState, which also sets lcsFollowState.
     */
    private fun setPersonalLcsData(plannerModel: NVideoPlannerModel?) {
        LcsImageLoader.loadCircleImage(lcs_user_avatar,plannerModel?.image,1)
        lcs_user_name.text = plannerModel?.name
        tv_desc.text = plannerModel?.summary
        updateFollowState(plannerModel?.is_attention =="1")
    }

    private fun setStockMenuVisibility(b: Boolean) {
        if (b) {
            ll_stock_img.visibility = View.VISIBLE
            ll_stock_txt.visibility = View.VISIBLE
        } else {
            ll_stock_img.visibility = View.GONE
            ll_stock_txt.visibility = View.GONE
            rlAssociatedStock.visibility = View.GONE
        }
    }

    /**
     * A null or empty desc hides tv_content. When is_playback_video equals "1", the brief and
     * stock entries are hidden and rl_node is shown; any other value, null included, does the
     * reverse.
     */
    private fun setVideoData(model: NVideoModel?) {
        tv_title.text = model?.title
        tv_time.text = DateUtil.formatTimeline(model?.time)
        if (TextUtils.isEmpty(model?.desc)) {
            tv_content.visibility = View.GONE
        } else {
            tv_content.visibility = View.VISIBLE
            tv_content.text = model?.desc
        }
        if ("1" == model?.is_playback_video) {
            llBrief.visibility = View.GONE
            ll_stock_txt.visibility = View.GONE
            ll_stock_img.visibility = View.GONE
            ll_brief.visibility = View.GONE
            rl_node.visibility = View.VISIBLE
        } else {
            llBrief.visibility = View.VISIBLE
            ll_stock_txt.visibility = View.VISIBLE
            ll_stock_img.visibility = View.VISIBLE
            ll_brief.visibility = View.VISIBLE
            rl_node.visibility = View.GONE
        }
    }

    /**
     * A null or empty tag list hides the tag row; otherwise the intermediary is refreshed with the
     * new tags.
     */
    private fun setVideoLabelData(tags: List<NChannelType>?) {
        if (tags == null || tags.size == 0) {
            llTagVideo.visibility = View.GONE
        } else {
            llTagVideo.visibility = View.VISIBLE
            labelIntermediary?.refreshData(tags)
        }
    }

    /**
     * Wires each click to a listener call, and most of them to a report. Each handler reads
     * videoPageModel when tapped, so one wiring serves every later bind. The avatar and rlLcsIndex
     * report the same event name, and so do the two stock entries.
     */
    private fun setViewListener() {
        lcs_user_avatar?.setOnClickListener{
            controlListener?.onLcsHomePage(videoPageModel?.planner_info?.p_uid)
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_理财师头像")
            event.report()
        }
        rlLcsIndex?.setOnClickListener{
            controlListener?.onLcsHomePage(videoPageModel?.planner_info?.p_uid)
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_理财师头像")
            event.report()
        }
        ll_stock_img.setOnClickListener{
            controlListener?.onRelatedStock(videoPageModel)
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_股票按钮")
            event.report()
        }
        lcs_video_comment.setOnClickListener{
            controlListener?.onComment(videoPageModel)
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_评论按钮")
            event.report()
        }
        ll_stock_txt.setOnClickListener{
            controlListener?.onRelatedStock(videoPageModel)
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_股票按钮")
            event.report()
        }
        // toggle runs before anim, and both read briefExtension from before the tap. The arrow
        // changes at once, while the state flips only when the slide ends.
        ll_brief.setOnClickListener{
            toggle()
            anim()
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_简介按钮")
            event.report()
        }
        lcs_video_image.setOnClickListener{
            controlListener?.onShare(shareView,videoPageModel)
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_分享按钮")
            event.report()
        }
        closeVideo.setOnClickListener{
            controlListener?.onClose()
            val event: ReportEvent = ClickEvent()
            event.setEventName("视频_关闭按钮")
            event.report()
        }
        // When already following, the button opens the home page and reports nothing. Otherwise it
        // sends onFollow with false. The label changes only through updateFollowState.
        tv_follow.setOnClickListener{
            if(lcsFollowState){
                controlListener?.onLcsHomePage(videoPageModel?.planner_info?.p_uid)
            }else{
                controlListener?.onFollow(videoPageModel,false)
                val event: ReportEvent = ClickEvent()
                event.setEventName("视频_关注")
                event.setPlannerId(videoPageModel?.planner_info?.p_uid)
                event.setPlannerName(videoPageModel?.planner_info?.name)
                event.report()
            }
        }
        // Sent through EventReporter.reportClick after prepare, not through ClickEvent.report as
        // the other buttons are.
        iv_like.setOnClickListener{
            addLike()
            val event: ReportEvent = ReportEvent()
            event.setEventName("视频_点赞按钮")
            event.setContentId(videoPageModel?.unique_value)
            event.setTitle(videoPageModel?.video?.title)
            event.setPlannerName(videoPageModel?.planner_info?.name)
            event.setPlannerId(videoPageModel?.planner_info?.p_uid)
            event.prepare()
            EventReporter.reportClick(event)
        }
        ivPlayPause.setOnClickListener{
            onCoverTouchListener?.onPause()
        }
        iv_fullscreen.setOnClickListener{
            onCoverTouchListener?.onToggleScreen()
        }
        // swallows clicks so they don't reach the views below
        cl_bottom.setOnClickListener{

        }
        rl_node.setOnClickListener{
            controlListener?.onNodeClick(videoPageModel)
        }
    }

    /**
     * Picks the arrow from the state before the flip: an expanded brief gets the up image, a
     * collapsed one the down image.
     */
    private fun toggle() {
        if (briefExtension) {
            tv_toggle.setImageResource(R.drawable.lcs_video_brief_up)
        } else {
            tv_toggle.setImageResource(R.drawable.lcs_video_brief_down)
        }
    }
    fun hidePopStock(){
        if(rlAssociatedStock?.visibility == View.VISIBLE){
            rlAssociatedStock?.visibility = View.GONE
        }
    }

    fun interaptShareTipsAnim() {
        lcs_video_cover_share_view.interaptShareTipsAnim()
    }

    /**
     * Turns on stock cards for queryStockToShow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        queryStock = true
    }

    /**
     * Turns stock cards off and drops any pending hide posted to this view's handler.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        queryStock = false
        handler?.removeCallbacks(relatedRunnable)
    }

    /**
     * Forwards to the listener from setOnFollowListener; does nothing when none is set or after
     * removeOnFollowListener.
     */
    fun onFollowed(p_uid : String?){
        onFollowListener ?: return
        onFollowListener?.onFollow(p_uid)
    }
    /**
     * Taps outside the area VideoListAdapter.isAvaliableArea accepts are ignored. Inside it, the
     * bottom layout is toggled and the new hidden state is passed to onSingleTap.
     */
    override fun onSingleTapConfirmed(e: MotionEvent) {
        if(VideoListAdapter.isAvaliableArea(e)){
            toggleCoverControlView()
            onCoverTouchListener?.onSingleTap(e,coverPrgsVisible)
        }
    }

    /**
     * Passes touches that miss the play/pause button to touchCoverView, whose listener feeds
     * VideoGestureHandle. The FrameLayout's own result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!ViewUtil.inRangeOfView(ivPlayPause, event)) {
            touchCoverView.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stops the share view's handler and shows the animated share view in place of the static
     * icon. When sharing is force-hidden, both stay gone.
     */
    fun releaseShareAnim() {
        lcs_video_cover_share_view.stopHandler()
        lcs_video_cover_share_view.visibility = if(isForceHideShare) View.GONE else View.VISIBLE
        lcs_video_image.visibility = View.GONE
    }

    fun removeOnFollowListener() {
        if (onFollowListener != null) {
            onFollowListener = null
        }
    }

    fun setCoverControlListener(listener : OnCoverControlListener){
        this.controlListener = listener
    }

    fun setCoverTouchListener(listener: OnCoverTouchListener) {
        this.onCoverTouchListener = listener
    }

    fun setFullScreenEnabled(enable: Boolean) {
        iv_fullscreen.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Swaps the fullscreen icon and, in landscape, hides the top bar; INVISIBLE keeps the bar's
     * space in the layout.
     */
    override fun setHorizontal(horizontal: Boolean) {
        if (horizontal) {
            iv_fullscreen.setImageResource(R.drawable.icon_live_exit_fullscreen);
            layout_video_top.visibility = View.INVISIBLE;
        } else {
            iv_fullscreen.setImageResource(R.drawable.lcs_alivc_full_screen);
            layout_video_top.visibility = View.VISIBLE;
        }
    }
    private var onFollowListener: OnFollowListener?= null

    fun setOnFollowListener(listener: OnFollowListener) {
        this.onFollowListener = listener
    }
    /**
     * Gestures with no action on this cover.
     */
    override fun onDown() {}

    override fun onSlideLeft() {}

    override fun onDoubleTap() {}

    override fun onEndGesture() {}

    fun setPauseLayoutParams(params: RelativeLayout.LayoutParams) {
        rlVideo.layoutParams = params
    }

    fun setShowTime(time: Long) {
        lcs_video_cover_share_view.setLastShowTime(time)
    }

    /**
     * Binds one video page. Each bind also creates a new LcsShareMiniProgramView, and that
     * instance is the one later passed to onShare.
     */
    fun setViewData(model: NVideoPageModel?) {
        videoPageModel = model
        setPersonalLcsData(model?.planner_info)
        setVideoData(model?.video)
        setVideoLabelData(model?.video?.tags)
        // This runs after setVideoData. A playback video keeps the stock menu hidden, as
        // setVideoData set it.
        setBottomTabStock(if ("1" == model?.video?.is_playback_video) null else model?.video?.symbols)
        setLikeImageSrc(model?.video?.is_praise == 1)
        saveStocksMap(model?.video?.symbols)
        shareView = LcsShareMiniProgramView(context)
        shareView?.setData(videoPageModel?.planner_info?.name,videoPageModel?.video?.time,
               "video",videoPageModel?.video?.cover_images, videoPageModel?.video?.desc)
    }

    /**
     * Starts with the static share icon. If showLottieView declines, the animated share view is
     * shown instead and the icon is hidden. isForceHideShare keeps both hidden and starts no tip.
     */
    fun startShareAnim() {
        lcs_video_cover_share_view.visibility = View.GONE
        lcs_video_image.visibility = if(isForceHideShare) View.GONE else View.VISIBLE
        // Share view callbacks. Dismissal and startShowShare bring back the static icon, the tip
        // bubble reports an exposure and a click, and both bubble and share clicks go to onShare.
        lcs_video_cover_share_view.setShareListner(object : VideoListShareView.ShareLottieDissmissListener {
            override fun setShowTime(time: Long) {
                onCoverTouchListener?.setTime(time)
            }

            override fun onDissmiss() {
                lcs_video_image.visibility = if(isForceHideShare) View.GONE else View.VISIBLE
            }

            override fun onPopShow() {
                val event: ReportEvent = ReportEvent()
                event.setEventName("视频播放页面_分享提示气泡")
                event.setTitle(videoPageModel?.video?.title)
                event.setContentId(videoPageModel?.video?.video_id)
                event.setPlannerId(videoPageModel?.planner_info?.p_uid)
                event.setPlannerName(videoPageModel?.planner_info?.name)
                event.prepare()
                EventReporter.reportExposure(event)
            }

            override fun onPopShareClick() {
                val event: ReportEvent = ReportEvent()
                event.setEventName("视频播放页面_分享提示气泡")
                event.setContentId(videoPageModel?.video?.video_id)
                event.setTitle(videoPageModel?.video?.title)
                event.setPlannerName(videoPageModel?.planner_info?.name)
                event.setPlannerId(videoPageModel?.planner_info?.p_uid)
                EventReporter.reportClick(event)
                controlListener?.onShare(shareView,videoPageModel)
            }

            override fun onShareClick() {
                controlListener?.onShare(shareView,videoPageModel)
            }

            override fun startShowShare() {
                lcs_video_cover_share_view.visibility = View.GONE
                lcs_video_image.visibility = if(isForceHideShare)  View.GONE else View.VISIBLE
            }
        })
        lcs_video_cover_share_view.setSecondFirstToTurn(20)
        if (isForceHideShare || !lcs_video_cover_share_view.showLottieView("from_video_list")) {
            lcs_video_cover_share_view.visibility = if(isForceHideShare) View.GONE else View.VISIBLE
            lcs_video_image.visibility = View.GONE
        }
    }
    /**
     * When showDesc is true, the bottom layout is forced visible and false is returned, with
     * coverPrgsVisible left as it was. Otherwise the layout's visibility is flipped, and the
     * result is true exactly when it was just hidden; for example, visible becomes gone and true
     * is returned.
     */
    fun toggleCoverControlView(showDesc: Boolean = false): Boolean {
        if (showDesc) {
            layout_video_bottom.visibility = View.VISIBLE
            return false
        } else {
            if (layout_video_bottom.visibility == View.VISIBLE) {
                layout_video_bottom.visibility = View.GONE
                coverPrgsVisible = true
            } else {
                layout_video_bottom.visibility = View.VISIBLE
                coverPrgsVisible = false
            }
            return coverPrgsVisible
        }
    }
    /**
     * Records the follow state and sets the button's text, colour and background for followed or
     * not followed.
     */
    fun updateFollowState(is_attention : Boolean){
        lcsFollowState = is_attention
        if(is_attention){
            tv_follow?.text = "进主页"
            tv_follow?.setTextColor(Color.parseColor("#F74143"))
            tv_follow?.background = ContextCompat.getDrawable(context,R.drawable.bg_video_access_index)
        }else{
            tv_follow.text = "+ 关注"
            tv_follow?.setTextColor(ContextCompat.getColor(context, R.color.white))
            tv_follow?.background = ContextCompat.getDrawable(context,R.drawable.bg_lcs_follow_radius11)
        }
    }
    /**
     * Only the end callback acts. It clears animationSet and flips briefExtension, so after a
     * finished slide the state matches what llBrief shows.
     */
    inner class SimpleAnimationListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            animationSet?.removeListener(animationListener)
            animationSet = null
            briefExtension = !briefExtension
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }
    }

    /**
     * Host callbacks for user actions. The model passed in is the currently bound NVideoPageModel,
     * which is null until setViewData has run.
     */
    interface OnCoverControlListener {
        fun onLike(type: String, video_id: String?)
        fun onRelatedStock(videoPageModel: NVideoPageModel?)
        fun onFollow(videoPageModel: NVideoPageModel?,opt:Boolean)
        fun onLcsHomePage(p_uid : String?)
        fun onComment(videoPageModel: NVideoPageModel?)
        fun onShare(shareView: LcsShareMiniProgramView?, videoPageModel: NVideoPageModel?)
        fun onClose()
        fun onLabelItemClick(position: Int, channelType: NChannelType?)
        fun onStockDetail(symbol: String?)
        fun onNodeClick(videoPageModel: NVideoPageModel?)  //点击节点视频
        fun postRunnable()
        fun addMyStock(name: String?, symbol: String?)
    }
    interface OnFollowListener {
        fun onFollow(p_uid : String?)
    }

    /**
     * Host callbacks for playback. setTime receives the show time reported by the share view.
     */
    interface OnCoverTouchListener {
        fun onSingleTap(e: MotionEvent, visible : Boolean)
        fun onPause()
        fun onToggleScreen()
        fun setTime(time: Long)
    }

}
