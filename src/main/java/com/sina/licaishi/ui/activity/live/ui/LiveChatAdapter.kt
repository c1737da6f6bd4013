/*
 * Feeds live-room chat messages into a RecyclerView, choosing a row layout from each message's
 * type and drawing sender names and content as colored text. Messages arrive either directly
 * through addMessages or through addPendingMessage, which queues them for MESSAGE_DELAY_TIME
 * milliseconds on the main thread and then inserts them in one call. After each insert the list
 * jumps to the last row only if it is idle, using the RecyclerView captured in
 * onAttachedToRecyclerView. Row clicks and link taps go back to the ChatListItemCallback given to
 * the constructor. refreshBlueData turns the follow prompt on attention rows on or off and rebinds
 * every row.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.BaseViewHolder
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveMessageInfo
import com.sina.licaishicircle.model.FansInfo
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds its messages in insertion order, and the position of a row equals its index in
 * chatMessages. Each view holder is an inner class so that its click handlers can reach the
 * adapter's listener.
 */
class LiveChatAdapter(val listener: ChatListItemCallback) :
    RecyclerView.Adapter<BaseViewHolder<AlivcLiveMessageInfo>>() {
    /**
     * Backing list for every count, view type and bind call. It only grows, through addMessages.
     */
    private val chatMessages = mutableListOf<AlivcLiveMessageInfo>()
    /**
     * Set on attach and used only for auto-scrolling. While it is null the scroll step is skipped.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Non-null while a batch flush is scheduled. addPendingMessage checks it, so at most one flush
     * waits at a time.
     */
    private var delayUpdateJob: Job? = null

    /**
     * Batch window in milliseconds. Messages that arrive at 0, 60 and 140 ms all go into one
     * insert at 150 ms.
     */
    private val MESSAGE_DELAY_TIME = 150L

    /**
     * Messages waiting for the next scheduled flush.
     */
    private val pendingChatMessages = mutableListOf<AlivcLiveMessageInfo>()

    /**
     * Escapes the value so that names and content cannot add tags to the Html.fromHtml markup
     * built below. A null argument becomes the text "null" through Kotlin's toString on Any?.
     */
    private fun htmlText(text: Any?): String = TextUtils.htmlEncode(text.toString())

    /**
     * Loads the message's level image. It is skipped for a destroyed activity because Glide
     * refuses to start a load against one, and the context is cast to Activity, so it must be one.
     */
    private fun setTagImage(tagImageView: ImageView, bean: AlivcLiveMessageInfo) {
        if (!(tagImageView.context as Activity).isDestroyed) {
            Glide.with(tagImageView.context as Activity)
                .load(bean.level.circle_image)
                .into(tagImageView)
        }

    }
    /**
     * Appends messages to the end and animates only the new range instead of rebinding the whole
     * list.
     */
    fun addMessages(messages: List<AlivcLiveMessageInfo>) {
        val list = this.chatMessages
        // The insert starts where the old list ended. With 10 rows and 3 new messages, rows 10 to
        // 12 are announced as inserted.
        val positionStart = list.size
        chatMessages.addAll(messages)
        // The count comes from messages.size before a caller clears that list. addAll has already
        // copied the elements, so a later clear does not remove them from chatMessages.
        this.notifyItemRangeInserted(positionStart, messages.size)
        // 0 is RecyclerView.SCROLL_STATE_IDLE. A user who is dragging or flinging through older
        // messages is not pulled to the bottom.
        val recyclerState = recyclerView?.scrollState
        if (recyclerState == 0 && itemCount > 0) {
            recyclerView?.smoothScrollToPosition(itemCount - 1)
        }
    }

    // Collects messages and flushes them in one batch after a short delay
    fun addPendingMessage(pendingMessage: AlivcLiveMessageInfo) {
        pendingChatMessages.add(pendingMessage)
        // A flush is already scheduled, and it will pick up this message too, because the flush
        // reads the same list.
        if (delayUpdateJob != null) return
        // The coroutine runs on the main thread, so the adapter notification, the clear and the
        // job reset all happen there after the delay.
        delayUpdateJob = GlobalScope.launch(Dispatchers.Main) {
            delay(MESSAGE_DELAY_TIME)
            // The insert count comes from the list before it is cleared on the next line.
            addMessages(pendingChatMessages)
            pendingChatMessages.clear()
            // Resetting the job lets the next incoming message schedule a new batch.
            delayUpdateJob = null
        }
    }

    fun buildFansGroupSpan(context: Context,fansInfo: FansInfo ):SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder()

        return spanBuilder
    }

    override fun getItemCount(): Int {
        return chatMessages.size
    }

    /**
     * The message type becomes the view type, which onCreateViewHolder maps back to a holder
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        return chatMessages[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the list so that addMessages can read its scroll state and scroll it.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels a pending flush so it cannot touch a detached list. Messages still in
        // pendingChatMessages wait for the next batch.
        delayUpdateJob?.cancel()
        delayUpdateJob = null
    }

    /**
     * attention 0 shows the follow prompt on every attention-room row, and any other value hides
     * it. Other row types keep their flag.
     */
    fun refreshBlueData(attention: Int) {
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (chatMessages[i].type == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_ATTENTION_ROOM.msgType) {
                    chatMessages[i].isShowBlue = attention == 0
                }
            }
        }
        // Rebinds all rows so that ChatAttentionViewHolder redraws with the new isShowBlue value.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AlivcLiveMessageInfo>,
        position: Int
    ) {
        holder.bind(chatMessages[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AlivcLiveMessageInfo> {
        // Attention rows use their own holder but share the share layout. Any type not listed
        // here, ordinary chat included, falls through to ChatViewHolder.
        when (viewType) {
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TIPS.msgType -> {
                return ChatTipsViewHolder(parent)
            }
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_GIFT.msgType -> {
                return ChatGiftViewHolder(parent)
            }
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_SHARE.msgType -> {
                return ChatShareViewHolder(parent)
            }
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_ATTENTION_ROOM.msgType -> {
                return ChatAttentionViewHolder(parent)
            }
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_SENDGIFT.msgType -> {
                return SendGiftViewHolder(parent)
            }
            else -> {
                return ChatViewHolder(parent)
            }
        }


    }

    inner class ChatTipsViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int = R.layout.item_chat_tips
    ) : BaseViewHolder<AlivcLiveMessageInfo>(parent, layoutId) {
        private val mTipsTv: TextView = itemView.findViewById(R.id.tv_alivc_tips)
        override fun bind(bean: AlivcLiveMessageInfo) {
            // The red label is fixed text, and the message content is placed inside the white font
            // tag.
            mTipsTv.text = Html.fromHtml(
                "<font color='#F74143'>系统消息：</font> <font color='#FFFFFF'>${bean.dataContent}</font>"
            )
        }
    }

    /**
     * Shows the gift text exactly as received, with no name, color markup or click handling.
     */
    inner class ChatGiftViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int = R.layout.item_chat_gift) :
        BaseViewHolder<AlivcLiveMessageInfo>(parent, layoutId) {
        private val contentTv = itemView.findViewById<TextView>(R.id.content)
        override fun bind(bean: AlivcLiveMessageInfo) {
            contentTv.text = bean.dataContent
        }
    }

    inner class ChatShareViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int = R.layout.item_chat_share) :
        BaseViewHolder<AlivcLiveMessageInfo>(parent, layoutId) {
        private val shareContentTv = itemView.findViewById<TextView>(R.id.share_content)
        override fun bind(bean: AlivcLiveMessageInfo) {
            val context = itemView.context
            val string = SpannableString(bean.dataContent)
            shareContentTv.text = string
            // Only rows with isShowBlue react to taps. The else branch clears the listener because
            // a recycled holder would otherwise keep the click action of an earlier row.
            if (bean.isShowBlue) {
                itemView.setOnClickListener {
                    // The preference is read at tap time, not bind time, so a change to it takes
                    // effect without a rebind.
                    val shareHide = LcsSharedPreferenceUtil.getIsShareHide(itemView.context)
                    if (shareHide == 0) {
                        listener.onShareClick()
                    }
                }
            } else {
                itemView.setOnClickListener(null)
            }

        }
    }

    inner class ChatAttentionViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int = R.layout.item_chat_share) :
        BaseViewHolder<AlivcLiveMessageInfo>(parent, layoutId) {
        private val shareContentTv = itemView.findViewById<TextView>(R.id.share_content)

        override fun bind(bean: AlivcLiveMessageInfo) {
            val context = itemView.context
            if (bean.isShowBlue) {
                // The four-character suffix is added only so the image span below can cover it.
                // For content "abc" the text is "abc 我也关注", length 8, and characters 4 to 8 are
                // drawn as the icon.
                val string = SpannableString(bean.dataContent + " " + "我也关注")
                val drawable =
                    ContextCompat.getDrawable(context, R.drawable.lcs_alivc_attention_also)
                // The drawable needs bounds before ImageSpan can draw it. Its minimum size keeps
                // the icon at its intrinsic dimensions.
                drawable!!.setBounds(
                    0,
                    0,
                    drawable!!.getMinimumWidth(),
                    drawable!!.getMinimumHeight()
                )
                // Replace the trailing four characters with the "follow too" icon
                string.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    string.length - 4,
                    string.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                shareContentTv.text = string
                itemView.setOnClickListener {
                    listener.onAttentionClick()
                }
            } else {
                // Plain content with no click, which resets any prompt and listener left from a
                // recycled attention row.
                shareContentTv.text = bean.dataContent
                itemView.setOnClickListener(null)
            }


        }
    }

    /**
     * Rows for sent gifts. The text has three forms, depending on fansInfo and the sender's active
     * flag.
     */
    inner class SendGiftViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int = R.layout.item_chat_send_gift
    ) : BaseViewHolder<AlivcLiveMessageInfo>(parent, layoutId) {
        private var mTagImageView: ImageView =
            itemView.findViewById(R.id.alivc_comment_level_iv)
        var mPicTitleTv: TextView =
            itemView.findViewById(R.id.tv_alivc_chat_pic_content)

        override fun bind(bean: AlivcLiveMessageInfo) {
            val context = itemView.context
            // Fan-group senders get a colored name and colored content, with link handling passed
            // to the module protocol. The early return skips the branches below.
            if (bean.fansInfo != null) {
                val spanBuilder = SpannableStringBuilder()
                val fansInfoShowNameSpan = ForegroundColorSpan(Color.parseColor("#8CE7FF"))
                // This append form attaches the span only to the text just added.
                // EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto the content appended
                // next, which gets its own color.
                spanBuilder.append(bean.getSendName(), fansInfoShowNameSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val scrollSpan = ForegroundColorSpan(Color.parseColor("#fbde38"))
                spanBuilder.append("""：${bean.dataContent}""", scrollSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mPicTitleTv.text = spanBuilder
                val moduleProtocol =
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                moduleProtocol.setURLClickEvent(
                    mPicTitleTv, itemView,
                    {
                        listener.onBack()
                    }, true
                )

                return
            }
            // Inactive senders get HTML-colored text with both parts escaped, and their row is not
            // clickable.
            if (bean.getUser_active() == 0) {
                mPicTitleTv.text = Html.fromHtml(
                    "<font color='#62ffcf'>" + htmlText(bean.getSendName()) + "</font> "
                            + "<font color='#fbde38'>" + htmlText(bean.dataContent) + "</font>"
                )
                itemView.setOnClickListener(null)
            } else {
                // Active senders see the same two-color text as fan senders, but a tap on the row
                // calls onWebClick.
                val spanBuilder = SpannableStringBuilder()
                val fansInfoShowNameSpan = ForegroundColorSpan(Color.parseColor("#8CE7FF"))
                spanBuilder.append(
                    bean.getSendName(),
                    fansInfoShowNameSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val scrollSpan = ForegroundColorSpan(Color.parseColor("#fbde38"))
                spanBuilder.append("：${bean.dataContent}", scrollSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mPicTitleTv.text = spanBuilder
                itemView.setOnClickListener {
                    listener.onWebClick()
                }
            }
        }
    }

    /**
     * Default chat rows. The layout carries an identity badge, a level image and a separate tap
     * target, and each bind shows them or hides them based on identify.
     */
    inner class ChatViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int = R.layout.item_chat
    ) : BaseViewHolder<AlivcLiveMessageInfo>(parent, layoutId) {
        var mTagImageView: ImageView =
            itemView.findViewById(R.id.alivc_comment_level_iv)
        var mTitleTv: TextView =
            itemView.findViewById(R.id.alivc_comment_title_tv)
        var mPicTitleTv: TextView =
            itemView.findViewById(R.id.tv_alivc_chat_pic_content)
        var mCoverClick: TextView =
            itemView.findViewById(R.id.tv_alivc_chat_pic_content_click_tv)

        override fun bind(bean: AlivcLiveMessageInfo) {
            val context = itemView.context
            // A recycled holder may have shown a badge or tap target for another sender, so these
            // are hidden first and each branch shows only what it needs.
            mTagImageView.visibility = View.GONE
            mTitleTv.text = ""
            mTitleTv.visibility = View.GONE
            mCoverClick.visibility = View.GONE
            // identify: 0 = user, 1 = assistant, 2 = teacher
            when (bean.identify) {

                0 ->{

                    // Fan senders get a colored name followed by uncolored content. The name span
                    // covers only the name, because of EXCLUSIVE_EXCLUSIVE.
                    if (bean.fansInfo != null) {
                        val spanBuilder = SpannableStringBuilder()
                        val fansInfoShowNameSpan = ForegroundColorSpan(Color.parseColor("#8CE7FF"))
                        spanBuilder.append(bean.getSendName(),
                            fansInfoShowNameSpan,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        spanBuilder.append("：${bean.dataContent}")
                        mPicTitleTv.text = spanBuilder
                        val moduleProtocol =
                            ModuleProtocolUtils.getCommonModuleProtocol(context)
                        moduleProtocol.setURLClickEvent(
                            mPicTitleTv, itemView,
                            {
                                listener.onBack()
                            }, true
                        )

                        return
                    }
                    // For inactive users both the name and the content go through htmlText before
                    // Html.fromHtml, and only the name part is colored.
                    if (bean.getUser_active() == 0) {
                        mPicTitleTv.text = Html.fromHtml(
                            "<font color='#8CE7FF'>" + htmlText(bean.getSendName()) + "：</font>"
                                    + htmlText(bean.dataContent)
                        )
                        val moduleProtocol =
                            ModuleProtocolUtils.getCommonModuleProtocol(context)
                        moduleProtocol.setURLClickEvent(
                            mPicTitleTv, itemView,
                            {
                                listener.onBack()
                            }, true
                        )
                        return
                    }
                    // This is reached only by active users without fansInfo, who also get the tap
                    // target that calls onWebClick.
                    mPicTitleTv.visibility = View.VISIBLE
                    mCoverClick.visibility = View.VISIBLE
                    val spanBuilder = SpannableStringBuilder()
                    val fansInfoShowNameSpan = ForegroundColorSpan(Color.parseColor("#8CE7FF"))
                    spanBuilder.append(
                        bean.getSendName(),
                        fansInfoShowNameSpan,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spanBuilder.append("：${bean.dataContent}")
                    mPicTitleTv.text = spanBuilder
                    val moduleProtocol =
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                    moduleProtocol.setURLClickEvent(
                        mPicTitleTv, itemView,
                        {
                            listener.onBack()
                        }, true
                    )
                    mCoverClick.setOnClickListener {
                        listener.onWebClick()

                    }
                }
                // Assistant rows show a badge with a pink background and a pink name. dataContent
                // is added after the closing font tag, so it keeps the default text color.
                1 -> {
                    mTitleTv.visibility = View.VISIBLE
                    mTitleTv.text = "助教"
                    mTitleTv.setBackgroundResource(R.drawable.alivc_support_bg_pink_2dp)
                    mPicTitleTv.text = Html.fromHtml(
                        "<font color='#FFBDE4'>" + htmlText(bean.getSendName()) + "：</font>" + bean.dataContent
                    )
                    val moduleProtocol =
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                    moduleProtocol.setURLClickEvent(
                        mPicTitleTv, itemView,
                        {
                            listener.onBack()
                        }, true
                    )
                }
                // Teacher rows follow the same layout as assistant rows but use a yellow badge
                // background and a blue name color. For identify values other than 0, 1 and 2,
                // only the resets at the top of bind run.
                2 ->  {
                    mTitleTv.visibility = View.VISIBLE
                    mTitleTv.text = "老师"
                    mTitleTv.setBackgroundResource(R.drawable.alivc_manager_bg_yellow_2dp)
                    mPicTitleTv.text = Html.fromHtml(
                        "<font color='#9CC6FF'>" + htmlText(bean.getSendName()) + "：</font>" + bean.dataContent
                    )
                    val moduleProtocol =
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                    moduleProtocol.setURLClickEvent(
                        mPicTitleTv, itemView,
                        {
                            listener.onBack()
                        }, true
                    )
                }

            }

        }
    }
}
