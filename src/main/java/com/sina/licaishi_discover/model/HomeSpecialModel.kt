/*
 * Data holder for one special entry that nests a single article; each constructor parameter has a
 * default, so an empty instance can be built with no arguments.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeSpecialModel(
        var p_uid: String? = null,
        var name: String? = null,
        var image: String? = null,
        var summary: String? = null,
        var cert_name: String? = null,
        var attention: Int = 0,
        var article: ArticleBean? = null): Parcelable, Serializable {

    /**
     * The nested article must itself be Parcelable and Serializable, because the outer class
     * carries it as a field and declares both.
     */
    @Parcelize
    data class ArticleBean(var type: String? = null,
                           var id: String? = null,
                           var title: String? = null,
                           var image: String? = null,
                           var summary: String? = null,
                           var view_media_type: Int? = null,
                           var p_time: String? = null): Parcelable, Serializable
}
