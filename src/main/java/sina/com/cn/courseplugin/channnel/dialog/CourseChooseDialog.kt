/*
 * Bottom dialog that lists subscribed courses by their button names. newInstance stores the list
 * in the arguments as Serializable, onCreate reads it back into subscribedData, and initView
 * passes it to ChooseAdapter. ChooseAdapter is wrapped in a RecyclerViewHeaderFooterAdapter, and
 * the RecyclerView uses that wrapper as its adapter. onCreateView calls validateBottomAnim before
 * inflating. Row clicks go through ItemClickListener and ChooseItemClickListener, and the close
 * frame uses ExitClickListener.
 */
package sina.com.cn.courseplugin.channnel.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter
import java.io.Serializable
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe

class CourseChooseDialog : BaseDialogFragment() {

    /**
     * Stays null when there are no arguments or the stored value is not a List.
     */
    internal var subscribedData: List<NCourseSubscribe>? = null

    private var chooseAdapter: ChooseAdapter? = null
    private var headerFooterAdapter: RecyclerViewHeaderFooterAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_fragment_course_choose
    }

    override fun initView() {
        val manager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).run {
            layoutManager = manager
            chooseAdapter = ChooseAdapter(context!!)
            headerFooterAdapter = RecyclerViewHeaderFooterAdapter(manager, chooseAdapter)
            // The inner adapter is given the wrapper that the RecyclerView actually displays.
            chooseAdapter?.mAdapter = headerFooterAdapter
            adapter = headerFooterAdapter
            chooseAdapter?.setOnItemClickListener(ChooseItemClickListener(this@CourseChooseDialog))
            // subscribedData was already read in onCreate, which runs before onViewCreated calls
            // initView.
            chooseAdapter?.refreshData(subscribedData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // as? yields null if the value is not a List. Its element type cannot be checked at
            // runtime.
            this.subscribedData = it.getSerializable(ARG_SUBSCRIBED_DATA) as? List<NCourseSubscribe>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog is created before onCreateView, so its window can be moved to the bottom
        // here.
        this.validateBottomAnim()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setViewListener() {
        view!!.findViewById<FrameLayout>(R.id.mCloseDialog).run {
            setOnClickListener(ExitClickListener(this@CourseChooseDialog))
        }
    }

    inner class ChooseAdapter(context: Context) : BaseIntermediary<NCourseSubscribe>(context) {
        override fun getViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(group?.context).inflate(R.layout.lcs_course_item_guide_list, group, false)
            return ChooseListViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            holder as ChooseListViewHolder
            val data = getItem(position)
            // If the item is null, binding is skipped, and a recycled holder keeps its earlier
            // text and listener.
            data?.let {
                holder.tv_choose_course.text = it.button_name
                // The listener keeps the position as it was at bind time.
                holder.itemView.setOnClickListener(ItemClickListener(this@ChooseAdapter, holder, position))
            }

        }
    }

    inner class ChooseListViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        val tv_choose_course: TextView = itemView.findViewById(R.id.tv_choose_course)

    }

    companion object {

        /**
         * SubscribedData
         * */
        private const val ARG_SUBSCRIBED_DATA = "arg_subscribed_data"

        /**
         * 创建CourseChooseDialog的实例
         * @return CourseChooseDialog
         */
        @JvmStatic
        fun newInstance(list: List<NCourseSubscribe>?) =
            CourseChooseDialog().apply {
                arguments = Bundle().apply {
                    // This cast throws if the list's runtime class is not Serializable.
                    putSerializable(ARG_SUBSCRIBED_DATA, list as Serializable)
                }
            }
    }
}
