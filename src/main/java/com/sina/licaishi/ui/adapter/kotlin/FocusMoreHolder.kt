/*
 * FocusHolder subtype for the more entry, with no views of its own.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View

class FocusMoreHolder(itemView: View) : FocusHolder(itemView) {
}
