package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model bound to the STAR-market tab's layout. The tab's cards load their own data, so it
 * holds no state of its own.
 */
class KcQuoteVm : ViewModel()
