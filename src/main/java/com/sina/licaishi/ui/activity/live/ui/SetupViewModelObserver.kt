/*
 * A single shared observer for nullable UserActiveInfo values; its onChanged discards every value
 * it receives, including null.
 */
package com.sina.licaishi.ui.activity.live.ui

import androidx.lifecycle.Observer
import com.sina.licaishilibrary.model.UserActiveInfo

object SetupViewModelObserver : Observer<UserActiveInfo?> {
    // Updates are intentionally ignored.
    override fun onChanged(info: UserActiveInfo?) {

    }
}
