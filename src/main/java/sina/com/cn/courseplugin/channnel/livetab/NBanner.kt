/*
 * Holds one banner entry as ten nullable fields, all defaulting to null, that can travel between
 * Android components as a Parcelable or a Java Serializable. Equality and hashing both cover all
 * ten fields.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Generates the Parcel read and write code from the constructor properties only.
 */
@Parcelize
data class NBanner(
    var title: String? = null,
    var id: String? = null,
    var summary: String? = null,
    var type: String? = null,
    var route: NBannerRouter? = null,
    var relation_id: String? = null,
    var img: String? = null,
    var area_code: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null) : Serializable, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class rather than an instance check.
        if (javaClass != other?.javaClass) return false

        other as NBanner

        if (title != other.title) return false
        if (id != other.id) return false
        if (summary != other.summary) return false
        if (type != other.type) return false
        // Uses NBannerRouter's data-class equality, so routes are compared field by field.
        if (route != other.route) return false
        if (relation_id != other.relation_id) return false
        if (img != other.img) return false
        if (area_code != other.area_code) return false
        if (isTransparentNavigationBar != other.isTransparentNavigationBar) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a banner with every field null hashes to 0. This uses the same
        // ten fields as equals, so equal banners hash alike.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (relation_id?.hashCode() ?: 0)
        result = 31 * result + (img?.hashCode() ?: 0)
        result = 31 * result + (area_code?.hashCode() ?: 0)
        result = 31 * result + (isTransparentNavigationBar?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }
}
