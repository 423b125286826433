/*
 * Exposes the presenter's onPlaybackStarted as a KFunction0<Unit>, so invoking it calls that
 * method on the given presenter.
 */
package app.webplayer.callbacks

import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenterImpl
import kotlin.reflect.KFunction0

private class OnPlaybackStarted(
    presenter: WebPlayerPresenterImpl
) : KFunction0<Unit> by presenter::onPlaybackStarted
