/*
 * Binds each sign-in day bean to a card that shows its points and a signed or unsigned icon, and
 * draws the final day as a gift image with no points text. Every bind attaches a new
 * SignDayClickListener, so a click reaches the adapter's item-click callback with that bean.
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.view.NumberTextView
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NMallModel

class SignInAdapter : BaseAdapter<NMallModel.NUserSignModel.SignDaysBean, SignInAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_card_item_sign, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = getMDataList()[position]
        // A new listener is made on every bind, so a recycled holder never keeps the bean of the
        // row it showed before.
        holder.itemView.setOnClickListener(SignDayClickListener(this, bean))
        holder.mIntegralNum.text = bean.num.toString() + ""
        // This is the last row, for example position 6 of 7 items. The gift image replaces the day
        // icon, and select "1" picks the unsign_gift drawable while any other value picks the gift
        // drawable.
        if(getMDataList().size - 1 == position){
            holder.mSignLast.visibility = View.VISIBLE
            holder.mImg.visibility = View.GONE
            if(bean.select == "1") {
                holder.mSignLast.background = ContextCompat.getDrawable(holder.mSignLast.context, R.drawable.lcs_course_card_unsign_gift)
            } else {
                holder.mSignLast.background = ContextCompat.getDrawable(holder.mSignLast.context, R.drawable.lcs_course_card_gift)
            }
        } else {
            holder.mImg.visibility = View.VISIBLE
            holder.mSignLast.visibility = View.GONE
        }

        // The last row's points text, set above, is cleared here, and the early return skips the
        // colour and icon step below.
        if(position == getMDataList().size - 1) {
            holder.mIntegralNum.text = ""
            return
        }
        // Both branches set white text, so select only chooses the icon: "1" shows the signed
        // drawable and any other value, including null, shows the unsigned one.
        if(bean.select == "1") {
            holder.mIntegralNum.setTextColor(Color.parseColor("#FFFFFF"))
            holder.mImg.setImageResource(R.drawable.lcs_course_card_signed)
        } else {
            holder.mIntegralNum.setTextColor(Color.parseColor("#FFFFFF"))
            holder.mImg.setImageResource(R.drawable.lcs_course_card_unsign)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImg: ImageView = itemView.findViewById(R.id.iv_sign)
        val mIntegralNum: NumberTextView = itemView.findViewById(R.id.tv_integral_num)
        val mSignLast: ImageView = itemView.findViewById(R.id.iv_sign_last)//最后一个特殊处理
    }
}
