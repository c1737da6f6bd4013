/*
 * Holds a nullable title, image and TalkTopModel route, and is only Serializable, never
 * Parcelable.
 */
package com.sina.licaishi_discover.model

import com.sina.licaishilibrary.model.TalkTopModel
import java.io.Serializable

class LiveAdModel(var title: String? = null,
                  var img: String? = null,
                  var route: TalkTopModel? = null) : Serializable
