/*
 * Bridges cursors and RxJava Singles and Observables into coroutines and Flows, and adds a
 * time-based throttle for Flows. Each bridge ties its subscription to the coroutine's lifetime and
 * unsubscribes when the collector or caller is cancelled.
 */
package com.brivivel.android.app.utils

import com.yheriatovych.reductor.Cursor

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.suspendCancellableCoroutine

import rx.Observable
import rx.Observer
import rx.Single

/**
 * Converts cursor to Flow<State>.
 */
fun <State> Cursor<State>.asFlow(): Flow<State> = channelFlow {
    // The current state goes out first, so a collector gets a value without waiting for the next
    // change.
    trySend(state)
    val unsubscriber = this@asFlow.subscribe { trySend(it) }
    // Suspends until collection stops, then cancels the cursor subscription.
    awaitClose { unsubscriber.cancel() }
}

suspend fun <T> Single<T>.await(): T = suspendCancellableCoroutine<T> { cont ->
    val subscription = subscribe(object : Observer<T> {
        override fun onError(error: Throwable) {
            cont.resumeWithException(error)
        }

        override fun onNext(t: T) {
            // A Single signals at most one value, so the coroutine resumes on onNext and
            // onCompleted has nothing left to do.
            cont.resume(t)
        }

        override fun onCompleted() {}

    })
    cont.invokeOnCancellation {
        subscription.unsubscribe()
    }
}

// transformLatest + delay = poor man's throttleLatest
fun <T> Flow<T>.throttleLatest(periodMillis: Long): Flow<T> {
    // lastTime is declared outside the flow, so every collection of the returned flow shares it.
    // Because it starts at 0, the first value is emitted at once.
    var lastTime = 0L
    return transformLatest { value ->
        val delta = lastTime + periodMillis - System.currentTimeMillis()
        if (delta > 0L) {
            delay(delta)
        }

        emit(value)
        lastTime = System.currentTimeMillis()
    }
}

fun <T> rx.Observable<T>.asFlow(): Flow<T> = channelFlow {
    val subscription = this@asFlow.subscribe(object : rx.Observer<T> {
        override fun onCompleted() {
            close()
        }

        override fun onError(error: Throwable) {
            // Closing with the error makes the collector see it as an exception.
            close(error)
        }

        override fun onNext(t: T) {
            // The trailing buffer(UNLIMITED) fuses into this channel, so trySend never fails for
            // lack of space.
            trySend(t)
        }
    })
    awaitClose { subscription.unsubscribe() }
}.buffer(Channel.UNLIMITED)
