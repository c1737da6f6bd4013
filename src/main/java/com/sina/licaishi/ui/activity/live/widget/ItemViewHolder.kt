/*
 * Holds one item view, its content text view and a slot for an animator.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.sina.licaishi.R

internal class ItemViewHolder(val itemView: View) {
        var animator: Animator? = null
        var contentTv: TextView = itemView.findViewById(R.id.content)
    }
