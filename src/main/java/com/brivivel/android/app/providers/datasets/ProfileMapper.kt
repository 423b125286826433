/*
 * Rx mapping function that pulls the Profile out of a user profile state, such as each one passed
 * to map().
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.profile.Profile

import rx.functions.Func1

internal object ProfileMapper: Func1<UserProfile.State, Profile> {
    override fun call(state: UserProfile.State) = state.profile()
}
