/*
 * Holds a banner's navigation target as seven nullable strings that can be parcelled or
 * serialized, with data-class equals and hashCode over all seven.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class NBannerRouter(
    var type: String? = null,
    var relation_id: String? = null,
    var video_id: String? = null,
    var area_code: String? = null,
    var channel: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null
) : Serializable, Parcelable {

}
