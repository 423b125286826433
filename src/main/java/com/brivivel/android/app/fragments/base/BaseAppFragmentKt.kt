/*
 * Base fragment that inflates its view from layoutResource, resets LazyBinderRegistry for itself
 * when the view is destroyed, and offers switchContent, which passes lambda-built parameters to
 * the fragment's content switcher.
 */
package com.brivivel.android.app.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentSwitcher
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.utils.binding.LazyBinderRegistry

open class BaseAppFragmentKt
    : BaseAppFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layoutResource of -1 means no layout, so the fragment gets no view.
        if (layoutResource == -1) return null
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onDestroyView() {
        LazyBinderRegistry.reset(this);
        super.onDestroyView();
    }

    // contentSwitcher() runs outside runCatching, so its failures propagate; the block itself runs
    // inside, so exceptions while building the params are swallowed too, and the result is
    // discarded.
    fun <P: ContentParams> switchContent(block: () -> SwitcherParams<P>) {
        val switcher: ContentSwitcher = contentSwitcher()
        // Failures while switching are swallowed
        val switcherResult = runCatching { switcher.switchContent(block.invoke()) }
    }
}
