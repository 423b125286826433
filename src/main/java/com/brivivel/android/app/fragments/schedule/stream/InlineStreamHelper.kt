/*
 * Puts the inline player fragment that matches a session's first video stream item into a
 * container. It passes the schedule id, session id and stream to that fragment through its
 * arguments bundle. The companion's Bundle extensions read those values back, and each returns
 * null when the bundle or the key is missing. requestDetach hands the request to the container's
 * fragment when that fragment is a DetachManager.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.SessionStream
import com.brivivel.android.app.model.features.items.UnknownStream
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.model.features.items.ZoomStream

class InlineStreamHelper {

    companion object {
        private const val SCHEDULE_ID: String = "scheduleId"
        private const val SESSION_ID: String = "sessionId"
        private const val STREAM: String = "stream"

        /**
         * The receiver is nullable, so a fragment with no arguments gets null instead of a crash.
         */
        val Bundle?.scheduleId: String?
            get() = this?.getString(SCHEDULE_ID)

        val Bundle?.sessionId: String?
            get() = this?.getString(SESSION_ID)


        /**
         * The caller casts the stream to the type its player plays.
         */
        val Bundle?.stream: SessionStream?
            get() = this?.getParcelable(STREAM)
    }

    /**
     * Yields the first item of video(). It is null when video() is null or has no items.
     */
    private val Session.stream: SessionStream?
        get() = this.video()
            ?.takeIf { it.items.isNotEmpty() }
            ?.items
            ?.first()

    // Replaces the container's fragment unless it already holds a fragment of type T
    private inline fun <reified T : BaseAppFragmentKt> FragmentManager.replaceFragment(
        @IdRes resId: Int,
        block: () -> T
    ) {
        val current: Fragment? = findFragmentById(resId)
        // Only the fragment's type is compared, not its arguments, so an existing fragment of type
        // T is kept and block is never invoked.
        if (current !is T) {
            beginTransaction()
                .replace(resId, block.invoke())
                .commit()
        }
    }

    private fun showLiveSwitchPlayer(
        @IdRes resId: Int,
        fm: FragmentManager,
        session: Session
    ) {
        fm.replaceFragment<HLSInlinePlayerFragment>(resId) {
            HLSInlinePlayerFragment().withSession(session)
        }
    }

    private fun showWebPlayer(
        @IdRes resId: Int,
        fm: FragmentManager,
        session: Session
    ) {
        fm.replaceFragment<WebInlinePlayerFragment>(resId) {
            WebInlinePlayerFragment().withSession(session)
        }
    }

    private fun showZoomPlayer(
        @IdRes resId: Int,
        fm: FragmentManager,
        session: Session
    ) {
        fm.replaceFragment<ZoomInlinePlayerFragment>(resId) {
            ZoomInlinePlayerFragment().withSession(session)
        }
    }

    /**
     * Arguments are attached before they are filled. The puts still land because it is the same
     * Bundle instance.
     */
    private fun <T : BaseAppFragmentKt> T.withSession(session: Session): T {
        val args: Bundle = Bundle()
        this.arguments = args
        args.putString(SCHEDULE_ID, session.featureId)
        args.putString(SESSION_ID, session.id())
        // The same item showStream used to choose the fragment type.
        args.putParcelable(STREAM, session.stream)
        return this
    }

    /**
     * Returns false without calling onDetach when the container holds no DetachManager. Otherwise
     * it returns whatever the fragment's requestDetach returns.
     */
    fun requestDetach(
        containerId: Int,
        fragmentManager: FragmentManager,
        onDetach: () -> Unit
    ): Boolean {
        val fragment = fragmentManager.findFragmentById(containerId)
        return if (fragment is DetachManager) {
            fragment.requestDetach(onDetach)
        } else {
            false
        }
    }

    fun showStream(
        containerId: Int,
        fragmentManager: FragmentManager,
        session: Session
    ) {
        // Does nothing when the session has no stream item. UnknownStream also leaves the
        // container unchanged.
        session.stream?.let { sessionStream ->
            when (sessionStream) {
                is WebStream -> showWebPlayer(containerId, fragmentManager, session)
                is ZoomStream -> showZoomPlayer(containerId, fragmentManager, session)
                is BrivivelStream -> showLiveSwitchPlayer(containerId, fragmentManager, session)
                is UnknownStream -> Unit // not displayed
            }
        }
    }


}
