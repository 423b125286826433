/*
 * Wraps any Throwable in a Failed result, for use with onErrorReturn.
 */
package com.brivivel.android.app.gcm

import rx.functions.Func1

object FailureMapper : Func1<Throwable, PushProcessingResult> {
    override fun call(t: Throwable): PushProcessingResult {
        return PushProcessingResult.Failed(t)
    }
}
