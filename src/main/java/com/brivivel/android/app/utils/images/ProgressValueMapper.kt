/*
 * Drops the URI from a (Uri, Int) progress pair, so getProgress emits only the Int value.
 */
package com.brivivel.android.app.utils.images

import android.net.Uri
import kotlin.Pair
import rx.functions.Func1

object ProgressValueMapper: Func1<Pair<Uri, Int>, Int> {

    override fun call(uriIntPair: Pair<Uri, Int>): Int {
        return uriIntPair.second
    }
}
