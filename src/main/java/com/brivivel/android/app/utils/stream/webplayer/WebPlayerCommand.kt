/*
 * Each command holds a JavaScript snippet that perform() runs inside the player page's WebView.
 */
package com.brivivel.android.app.utils.stream.webplayer

sealed class WebPlayerCommand(val javascriptFunction: String) {
    /**
     * Calls PlayerStateManager.onPlayerNotFound when embeddedPlayer is undefined; otherwise
     * re-runs embeddedInitialize only if embeddedInitialized is set.
     */
    object CheckPlayer : WebPlayerCommand("(function check(){ if (typeof embeddedPlayer === 'undefined') { PlayerStateManager.onPlayerNotFound(); } else { if(embeddedInitialized) embeddedInitialize(); } })();")
    object Play : WebPlayerCommand("startPlayer()")
    object Pause : WebPlayerCommand("pausePlayer()")
    data class ApplyState(val stateJson: String) : WebPlayerCommand("applyState('$stateJson')")
}
