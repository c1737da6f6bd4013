/*
 * Calls ToastUtil2.show each time the observed Boolean value is true.
 */
package com.sina.licaishi_discover.sections.ui.home

import androidx.lifecycle.Observer
import com.pelrezo.framework.util.ToastUtil2

class RefreshDataObserver  :  Observer<Boolean?>{
    override fun onChanged(t: Boolean?) {
        // Null and false are ignored.
        if(t == true){
            ToastUtil2.show()
        }
    }
}
