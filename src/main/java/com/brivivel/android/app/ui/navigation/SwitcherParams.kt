/*
 * Bundles a content type, params matching its type P, a transition and an optional request code
 * for navigation.
 */
package com.brivivel.android.app.ui.navigation

import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.transition.TransitionParams

data class SwitcherParams<P : ContentParams>(
        val contentType: ContentType<P>,
        val contentParams: P,
        val transitionParams: TransitionParams,
        val requestCode: Int? = null,
) {

    companion object Producer {

        /**
         * For Empty content, this supplies Empty.create(), the default transition and a null
         * request code.
         */
        fun create(contentType: ContentType<Empty>): SwitcherParams<Empty> = create(contentType, Empty.create())

        @JvmStatic
        @JvmOverloads
        fun <P : ContentParams> create(contentType: ContentType<P>, contentParams: P,
                                       transitionParams: TransitionParams = TransitionParams.buildActivityTransition().build(),
                                       requestCode: Int? = null
        ) = SwitcherParams(contentType, contentParams, transitionParams, requestCode)
    }
}
