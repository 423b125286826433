/*
 * Hands player HTML to the presenter's view when run.
 */
package app.webplayer.callbacks

import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenterImpl.PlayerHtmlCallback

private class LoadPlayerHtmlCoroutine(
    private val callback: PlayerHtmlCallback,
    private val playerHtml: String
) {
    fun run() {
        // A null view makes this a no-op, and the HTML is not kept for later.
        callback.presenter.view?.onLoadPlayer(playerHtml)
    }
}
