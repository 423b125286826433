/*
 * Restarts an animated vector drawable each time its animation ends, so it loops. The restart is
 * posted to the main looper instead of running inside the end callback.
 */
package com.brivivel.android.app.fragments.meetnow

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class CallingAnimationCallback() : Animatable2Compat.AnimationCallback() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onAnimationEnd(drawable: Drawable) {
        handler.post(AnimationStarter(drawable))
    }

    /**
     * Drawables that are not AnimatedVectorDrawable are left alone.
     */
    class AnimationStarter(private val drawable: Drawable): Runnable {
        override fun run() {
            (drawable as? AnimatedVectorDrawable)?.start()
        }
    }
}
