/*
 * An RxJava error consumer that takes any Throwable, even null, and ignores it.
 */
package com.sina.lcs.quotation.fragment

import io.reactivex.functions.Consumer

internal object JumpToQuestionErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
