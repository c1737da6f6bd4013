/*
 * Holds one page of a history listing: paging counters, a chosen column value, a list of entries
 * and a list of columns, all nullable and null until assigned. Both nested classes are inner, so
 * each of their instances keeps a reference to an outer BigLiveHistoryModel and can only be
 * created from one. All three classes are Serializable, so the whole object graph can go through
 * Java serialization together.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

class BigLiveHistoryModel : Serializable {

    /**
     * page : 0
     * num : 5
     * total : 5
     * pages : 1
     * choice_column : 1
     * column_list : [{"title":"标题标题标题","time":"01-16 16:00","video_id":"1","video_duration":"10"},{"title":"标题标题标","time":"01-15 16:00","video_id":"2","video_duration":"1010"},{"title":"标题标题标题","time":"01-14 16:00","video_id":"3","video_duration":"0"},{"title":"标题标题标题","time":"01-13 16:00","video_id":"4","video_duration":"1"},{"title":"标题标题标题","time":"01-12 16:00","video_id":"5","video_duration":"101010"}]
     * column : [{"name":"全部栏目","id":"0"},{"name":"标题标题标题","id":"1"}]
     */

    var page: String? = null
    var num: String? = null
    var total: String? = null
    var pages: String? = null
    var choice_column: String? = null
    /**
     * A null list means the value was never set, which is different from an empty list.
     */
    var column_list: ArrayList<columnListModel>? = null
    var column: ArrayList<columnModel>? = null

    inner class columnListModel : Serializable {
        /**
         * title : 标题标题标题
         * time : 01-16 16:00
         * video_id : 1
         * video_duration : 10
         */

        var title: String? = null
        var time: String? = null
        var video_id: String? = null
        var video_duration: String? = null
    }

    inner class columnModel : Serializable {
        /**
         * name : 全部栏目
         * id : 0
         */

        var name: String? = null
        var id: String? = null
    }
}
