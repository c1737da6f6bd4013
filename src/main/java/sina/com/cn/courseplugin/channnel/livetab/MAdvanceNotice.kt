package sina.com.cn.courseplugin.channnel.livetab

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * A coming live of the live tab: the planner (p_uid, name, band_logo), its title and pictures
 * (image, live_img, the recommended picture), start_time as "yyyy-MM-dd HH:mm:ss", the number of
 * reservations, is_order "1" once the user reserved it, and the route a tap follows.
 */
@Parcelize
data class MAdvanceNotice(
        val id: String? = null,
        val notice_id: String? = null,
        val title: String? = null,
        val name: String? = null,
        val p_uid: String? = null,
        val image: String? = null,
        val band_logo: String? = null,
        val recommend_img_url: String? = null,
        val live_img: String? = null,
        val start_time: String? = null,
        val order_num: String? = null,
        var is_order: String? = null,
        val route: NBannerRouter? = null
) : Parcelable, Serializable
