/*
 * Rx error fallback that swallows any throwable and yields an empty list.
 */
package com.brivivel.android.app.providers.datasets

import rx.functions.Func1

internal object EmptyListOnError: Func1<Throwable, List<String>> {

    override fun call(ex: Throwable): List<String> {
        return emptyList()
    }
}
