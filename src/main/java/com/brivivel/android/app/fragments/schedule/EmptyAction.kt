/*
 * An Action0 whose call does nothing, shared through one instance.
 */
package com.brivivel.android.app.fragments.schedule

import rx.functions.Action0

class EmptyAction:Action0 {
    override fun call() {

    }

    companion object {
        val instance = EmptyAction()
    }
}
