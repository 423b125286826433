/*
 * Rx predicate that lets through only user profile states that are not currently reloading.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.UserProfile

import rx.functions.Func1

internal object NotReloadingFilter: Func1<UserProfile.State, Boolean> {
    override fun call(state: UserProfile.State) = !state.reloading()
}
