/*
 * Starts SimpleInMeetingActivity with extras that give a fragment class name and an empty argument
 * Bundle. openChat and openQA build the same kind of intent. They differ in the fragment class,
 * and openChat also sets the keyboard extra to false.
 */
package com.brivivel.zoom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zipow.videobox.SimpleInMeetingActivity
import app.chat.thread.l0
import h.t.b.t2.ma.f.c

class ZoomNativeComponents {

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Actions

    fun openChat(context: Context) {
        val intent = Intent(context, SimpleInMeetingActivity::class.java)
            .apply {
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                // CLEAR_TOP combined with SINGLE_TOP reuses an instance already at the top of the
                // stack instead of creating a second one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(PARAM_FRAGMENT, l0::class.java.name)
                putExtra(PARAM_ARGS, Bundle())
                putExtra(PARAM_IGNORE_KEYBOARD, false)
            }

        context.startActivity(intent)
    }

    fun openQA(context: Context) {
        val intent = Intent(context, SimpleInMeetingActivity::class.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(PARAM_FRAGMENT, c::class.java.name)
                putExtra(PARAM_ARGS, Bundle())
            }

        context.startActivity(intent)
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Constants

    companion object {
        private val PARAM_FRAGMENT = "fragmentClass"
        private val PARAM_IGNORE_KEYBOARD = "layoutIgnoreKeyboard"

        private val PARAM_ARGS = "fragmentArguments"
    }

}
