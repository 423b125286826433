/*
 * Identity key for distinctUntilChanged in getProgress, so repeats are compared by the progress
 * value itself.
 */
package com.brivivel.android.app.utils.images

import rx.functions.Func1

object ProgressSelector : Func1<Int, Int> {

    override fun call(progress: Int): Int {
        return progress
    }
}
