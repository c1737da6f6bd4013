/*
 * Shows a pull-to-refresh list of column authors from DiscoverApis, and tapping a row opens that
 * author's consultant page. initData sets up the RecyclerView and SmartRefreshLayout, then calls
 * loadData. The loadData callback stops the spinners, passes authors to AuthorListAdapter, and
 * picks the content or empty state from the adapter's item count. Because the adapter keeps its
 * own list, a failed or empty response leaves earlier rows on screen.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.ColumnAuthorModel
import com.sina.licaishi_discover.model.LcsAuthorModel
import com.sina.licaishi_discover.sections.view.GlideFixRoundTransform
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2

class ColumnAuthorListFragment : BaseFragment() {

    /**
     * Both callbacks dismiss the progress dialog and finish both refresh and load-more, whichever
     * one started the call. A refresh value of true makes the adapter clear before it appends.
     */
    private fun loadData(refresh: Boolean){
        ProgressDialogUtil.showLoading(activity)
        DiscoverApis.getColumnAuthor(activity,object : ResponseCallback<ColumnAuthorModel>(){
            override fun onFailure(errorCode: Int, msg: String?) {
                ProgressDialogUtil.dismiss(activity)
                view?.findViewById<SmartRefreshLayout>(R.id.srl_root)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.srl_root)?.finishLoadMore()
                // On failure with rows already loaded, the content stays visible and only the
                // toast reports the error.
                showContentOrEmpty()
                ToastUtil2.showToast(msg)
            }

            override fun onSuccess(response: ColumnAuthorModel?) {
                ProgressDialogUtil.dismiss(activity)
                view?.findViewById<SmartRefreshLayout>(R.id.srl_root)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.srl_root)?.finishLoadMore()
                // If the view is gone or the adapter is missing, this returns before
                // showContentOrEmpty, so no state layout is changed.
                val adapter = view?.findViewById<RecyclerView>(R.id.rc_list)?.adapter as? AuthorListAdapter ?: return
                // A null or empty author list leaves the adapter untouched, so a refresh that
                // returns nothing keeps the old rows.
                if ((response?.authors?.size ?: 0) > 0){
                    adapter.updateData(response?.authors,refresh)
                }
                showContentOrEmpty()
            }
        })
    }

    private fun showContentOrEmpty(){
        // A missing view or adapter counts as zero items, which leads to the empty layout.
        if ((view?.findViewById<RecyclerView>(R.id.rc_list)?.adapter?.itemCount?:0) > 0){
            showContentLayout()
        }else{
            showEmptyLayout("")
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_list_layout
    }

    override fun initData() {
        // The !! assumes the content layout is already inflated when initData runs; otherwise this
        // throws.
        view?.findViewById<RecyclerView>(R.id.rc_list)!!.let{
            it.layoutManager = LinearLayoutManager(it.context,LinearLayoutManager.VERTICAL,false)
            it.adapter = AuthorListAdapter()
        }

        // Load-more is off because getColumnAuthor takes no page argument, so each refresh fetches
        // the whole list again.
        view?.findViewById<SmartRefreshLayout>(R.id.srl_root)!!.setEnableLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.srl_root)!!.setEnableRefresh(true)
        view?.findViewById<SmartRefreshLayout>(R.id.srl_root)!!.setOnRefreshListener {
            loadData(true)
        }

        loadData(true)

    }

    override fun reloadData() {

    }

    // Shows the empty view and hides the other states; the text is not displayed
    override fun showEmptyLayout(text: String) {
        // The first call inflates the stub into base_empty_layout, and later calls only make that
        // view visible again.
        if (base_empty_layout != null) {
            base_empty_layout!!.visibility = View.VISIBLE
        } else {
            if (base_empty_stub != null) {
                base_empty_layout = base_empty_stub!!.inflate()
            }
        }
        if (base_progress_layout != null) {
            base_progress_layout!!.visibility = View.GONE
        }
        if (base_content_layout != null) {
            base_content_layout!!.visibility = View.GONE
        }
        if (base_reload_layout != null) {
            base_reload_layout!!.visibility = View.GONE
        }
    }

    private class AuthorListAdapter: RecyclerView.Adapter<AuthorListViewHolder>(){

        /**
         * This stays null until the first non-empty update, and getItemCount reports 0 until then.
         */
        private var mDataList: ArrayList<LcsAuthorModel>? = null

        override fun getItemCount(): Int {
            return mDataList?.size?:0
        }


        /**
         * Example: with 5 rows held, a refresh with 3 authors leaves 3 rows, while a non-refresh
         * update leaves 8.
         */
        fun updateData(datas: List<LcsAuthorModel>?,refresh: Boolean = false){
            if ((datas?.size?:0) > 0){
                if (null == mDataList){
                    mDataList = ArrayList()
                }
                if (refresh){
                    mDataList?.clear()
                }
                // The cast only satisfies the nullable type, since the size check above has
                // already ruled out null.
                mDataList?.addAll(datas as Collection<LcsAuthorModel>)
                notifyDataSetChanged()
            }

        }

        override fun onBindViewHolder(holder: AuthorListViewHolder, position: Int) {
            // mDataList is non-null here, because getItemCount returns 0 while it is null.
            holder.onBindData(mDataList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorListViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_author_list_layout,null,false)
            return AuthorListViewHolder(itemView)
        }


    }

    private class AuthorListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        /**
         * Holders are reused, so the click handler reads whichever item was bound most recently.
         */
        private var mAuthorModel: LcsAuthorModel? = null

        init {

            // Inflating with a null parent drops the XML layout params, so width is set to match
            // parent and height to 88dp here.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dip2px(itemView.context,88f).toInt())

            itemView.setOnClickListener {
                // If nothing has been bound yet, author_id is passed as null.
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turn2InvertmentConsultantActivity(itemView.context,mAuthorModel?.author_id,"textimage")
            }

        }

        fun onBindData(item: LcsAuthorModel?){
            // A null item leaves the previous binding in place, so a recycled row can keep showing
            // another author.
            item?:return
            this.mAuthorModel = item
            mAuthorModel?.let{
                // The logo, name and introduction are set on every bind, so recycled rows show the
                // current item.
                Glide.with(itemView.context).load(it.logo)
                        .transform(GlideFixRoundTransform(itemView.context,4,false,false,false,false)).into(itemView.findViewById<ImageView>(R.id.iv_cover))
                (itemView.findViewById(R.id.tv_name) as TextView).text = it.author_name
                (itemView.findViewById(R.id.tv_introduce) as TextView).text = it.introduction
            }
        }
    }




}
