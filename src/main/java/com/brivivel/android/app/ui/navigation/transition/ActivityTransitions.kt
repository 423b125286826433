package com.brivivel.android.app.ui.navigation.transition

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionSet
import android.view.View

import com.brivivel.android.app.R

/**
 * Fades the activity in and animates the image from its old bounds with ChangeBounds. The
 * destination view must carry the same R.string.shared_image_preview transition name, or no shared
 * element is matched.
 */
fun ActivityTransitionParams.Builder.imagePreview(imageView: View): ActivityTransitionParams {
    enterTransition(Fade())
    // Slide down and fade out on return
    val fadeExitTransition = TransitionSet()
            .addTransition(Slide())
            .addTransition(Fade())
    returnTransition(fadeExitTransition)


    // Change bounds on shared element
    sharedElementEnterTransition(ChangeBounds())

    // Register the image as the shared element
    addSharedElement(imageView, imageView.context.getString(R.string.shared_image_preview))
    return build()

}

fun ActivityTransitionParams.Builder.slideUp(block: (ActivityTransitionParams.Builder) -> Unit): ActivityTransitionParams {
    // Slide up and fade in on enter
    val fadeEnterTransition = TransitionSet()
            .addTransition(Slide())
            .addTransition(Fade())
    enterTransition(fadeEnterTransition)
    // Runs after the default enter transition is set, so the block can replace it before build().
    block(this)
    return build()
}

/**
 * Same default enter transition as the block overload, with nothing else configured.
 */
fun ActivityTransitionParams.Builder.slideUp(): ActivityTransitionParams {
    // Slide up and fade in on enter
    val fadeEnterTransition = TransitionSet()
            .addTransition(Slide())
            .addTransition(Fade())
    enterTransition(fadeEnterTransition)
    return build()
}
