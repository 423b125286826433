/*
 * Replays a stored web player command on the presenter's view when run.
 */
package app.webplayer.callbacks

import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenterImpl.RestoreCommandCallback
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand

private class RestorePlayerCommandCoroutine(
    private val callback: RestoreCommandCallback,
    private val restoreCommand: WebPlayerCommand
) {
    fun run() {
        // Nothing happens if the presenter has no view at that moment, and the command is not
        // retried.
        callback.presenter.view?.onPlayerCommand(restoreCommand)
    }
}
