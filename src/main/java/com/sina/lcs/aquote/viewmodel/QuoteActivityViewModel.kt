/*
 * Holds one Boolean LiveData, floatAvRefresh, which screens sharing this view model observe.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 行情页面公用vm
 */
class QuoteActivityViewModel : ViewModel() {
    var floatAvRefresh = MutableLiveData<Boolean>()
}
