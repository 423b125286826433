/*
 * Predicate that passes only the progress pairs whose URI equals the given one, so each image's
 * stream ignores other downloads.
 */
package com.brivivel.android.app.utils.images

import android.net.Uri
import kotlin.Pair
import rx.functions.Func1

class UriProgressFilter(private val uri: Uri) : Func1<Pair<Uri, Int>, Boolean> {

    override fun call(uriIntPair: Pair<Uri, Int>): Boolean {
        return  uriIntPair.first == uri
    }
}
