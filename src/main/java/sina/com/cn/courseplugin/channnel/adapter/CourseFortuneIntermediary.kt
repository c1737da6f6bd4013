/*
 * Binds course rows, either per position through onBindViewHolder or through public helpers that
 * callers use on their own holders. Callers can create a holder with createDefaultViewHolder, fill
 * it with bindCourseItem, and then show or hide its group header with bindGroupTitle or
 * hideGroupTitle. Both paths set the cover, title, tag, lesson count, price and permission label
 * in the same way. Taps go to the callback stored by setItemClick. Each helper casts its holder to
 * MyCourseViewHolder, so holders must come from getViewHolder.
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NCourseModel
import sina.com.cn.courseplugin.tools.setSingleClickListener

class CourseFortuneIntermediary(context: Context) :
    BaseIntermediary<NCourseModel>(context) {

    /**
     * The callback is read through getItemClick only when a tap happens, so setting it after rows
     * are bound still takes effect.
     */
    private var itemClick: ((NCourseModel) -> Unit)? = null

    /**
     * Hides the container v when the text is null or empty, without clearing tv; otherwise it
     * shows v and sets the text. An empty tag, for example, hides rlCourseTag.
     */
    private fun setTextOrHide(v: View,tv: TextView,text: String?) {
        if (text.isNullOrEmpty()) {
            v.visibility = View.GONE
        } else {
            v.visibility = View.VISIBLE
            tv.text = text
        }
    }


    fun getItemClick(): ((NCourseModel) -> Unit)? {
        return itemClick
    }

    fun setItemClick(itemClick: ((NCourseModel) -> Unit)?) {
        this.itemClick = itemClick
    }

    /**
     * Always passes type 0, and getViewHolder ignores the type anyway.
     */
    fun createDefaultViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return getViewHolder(parent,0)
    }
    /**
     * Throws ClassCastException for any other holder type. The header stays hidden on that holder
     * until bindGroupTitle shows it again.
     */
    fun hideGroupTitle(holder: RecyclerView.ViewHolder?){
        holder as MyCourseViewHolder
        holder.tv_group_title.visibility = View.GONE
    }

    /**
     * Fills the same fields as onBindViewHolder for a model the caller supplies. It leaves the
     * group header untouched, so callers pair it with bindGroupTitle or hideGroupTitle.
     */
    fun bindCourseItem(holder: RecyclerView.ViewHolder?,model: NCourseModel){
        holder as MyCourseViewHolder
        LcsImageLoader.loadImage(holder.courseCover, model.image)
        holder.tvTitle.text = model.title
        setTextOrHide(holder.rlCourseTag, holder.tvLevel, model.tag)
        // The unit is appended to class_number, so "12" becomes "12课时".
        holder.tvCourseNum.text = model.class_number+"课时"
        setTextOrHide(holder.rlCourseTag, holder.tvLevel, model.tag)
        val mPrice = model.price
        // The yuan sign is shown only for a non-empty price whose value is not zero; every
        // other price shows "免费".
        if (!mPrice.isNullOrEmpty() && mPrice.toDoubleOrNull() != 0.0) {
            holder.tvprice.text = "¥$mPrice"
        } else {
            holder.tvprice.text = "免费"
        }
        // Only free_show equal to 1 shows the permission label; every other value hides it.
        holder.tvCoursePermission.visibility = if (model.free_show == 1) View.VISIBLE else View.GONE

        holder.itemView.setSingleClickListener {
            getItemClick()?.invoke(model)
        }
    }
    /**
     * Turns the header back on for a holder that may have been hidden earlier.
     */
    fun bindGroupTitle(holder: RecyclerView.ViewHolder?,groupTitle: String){
        holder as MyCourseViewHolder
        holder.tv_group_title.visibility = View.VISIBLE
        holder.tv_group_title.text = groupTitle
    }

    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        return MyCourseViewHolder(
                LayoutInflater.from(viewGroup?.context)
                        .inflate(R.layout.lcs_course_item_course, viewGroup, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The same cast rule applies: holders must come from getViewHolder.
        val holder = viewHolder as MyCourseViewHolder

        // A null item leaves the recycled holder showing its previous content.
        val model = getItem(position) ?: return

        LcsImageLoader.loadImage(holder.courseCover, model.image)
        holder.tvTitle.text = model.title
        setTextOrHide(holder.rlCourseTag, holder.tvLevel, model.tag)
        holder.tvCourseNum.text = model.class_number+"课时"
        val mPrice = model.price
        // "19.9" shows "¥19.9", while "0" and "0.00" parse to 0.0 and show "免费". Text that fails
        // to parse gives null, which is not 0.0, so it is shown with the yuan sign.
        if (!mPrice.isNullOrEmpty() && mPrice.toDoubleOrNull() != 0.0) {
            holder.tvprice.text = "¥$mPrice"
        } else {
            holder.tvprice.text = "免费"
        }
        holder.tvCoursePermission.visibility = if (model.free_show == 1) View.VISIBLE else View.GONE

        holder.itemView.setSingleClickListener {
            getItemClick()?.invoke(model)
        }
    }

    /**
     * As an inner class, each holder keeps a reference to the intermediary that created it.
     */
    inner class MyCourseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){
        val tv_group_title: TextView = itemView.findViewById(R.id.tv_group_title)
        val courseCover: ImageView = itemView.findViewById(R.id.iv_course_cover)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_course_title)
        val tvCoursePermission: TextView = itemView.findViewById(R.id.tv_course_permission)
        val tvprice: TextView = itemView.findViewById(R.id.tv_course_price)
        val tvCourseNum: TextView = itemView.findViewById(R.id.tv_course_num)
        val tvLevel: TextView = itemView.findViewById(R.id.tv_teacher_level)
        val rlCourseTag: View = itemView.findViewById(R.id.rl_course_tag)
    }
}
