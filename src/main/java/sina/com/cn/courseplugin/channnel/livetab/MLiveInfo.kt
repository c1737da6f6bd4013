/*
 * A live-tab list item (live or replay) with display text, images, counts, an optional activity
 * banner, an optional post summary and routing targets, all bundled as one Parcelable. @Parcelize
 * generates the Parcel code from the primary-constructor properties, so nested property types must
 * also be Parcelable.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable and defaults to null, so absent data reads as null. Only type and
 * tag_mode can be reassigned after construction.
 */
@Parcelize
data class MLiveInfo(
    var type : Type? = null,
    val title: String? = null,
    val band_logo: String? = null,
    val activity: MActivity? = null,
    val tag_text: String? = null,
    val tag_type: String? = null,
    val people_num: String? = null,
    val circle_id: String?=null,
    val video_id: String?=null,
    val p_uid: String?=null,
    val live_img: String?=null,
    val img_url: String?=null,
    val image: String?=null,
    val name: String? = null,
    val video_duration: Double? = null,
    val unique_value: String? = null,
    val dynamic_info: DynamicInfo? = null,
    val router: NBannerRouter? = null,
    var tag_mode: String? = null
): Parcelable {

    @Parcelize
    enum class Type: Parcelable {
        LIVING,
        LOOK_BACK
    }
    /**
     * Unlike the other fields, router has no default and is non-null, so an MActivity cannot be
     * built without one.
     */
    @Parcelize
    data class MActivity(
            val name: String? = null,
            val img: String? = null,
            val router: NBannerRouter
            ): Parcelable

    /**
     * Here video_duration is a String while the outer class holds a Double, so callers must
     * convert between them.
     */
    @Parcelize
    data class DynamicInfo(
            val type: String? = null,
            val id: String? = null,
            val video_id: String? = null,
            val video_duration: String? = null,
            val content: String? = null,
            val summary: String? = null,
            val p_uid: String? = null,
            val imgurl: String? = null,
            val cover_images: String? = null,
            val praise_num: String? = null
    ): Parcelable
}
