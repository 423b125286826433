/*
 * Sends a click to the presenter of the SessionActivityStreamFragment given as `that`. Action 0
 * calls createNewPost(false) and action 1 calls createNewPost(true). Any other action throws
 * IllegalStateException, and a `that` of any other type fails the cast.
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.view.View

internal class NewPostClickListener(private val action: Int, private val that: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (that as SessionActivityStreamFragment).presenter.createNewPost(false)
            1 -> (that as SessionActivityStreamFragment).presenter.createNewPost(true)

            else -> throw IllegalStateException()
        }
    }
}
