/*
 * Rx mapping step that pulls the list of blocked ids out of a chat blacklist response.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.chat.ChatBlacklistResponse
import rx.functions.Func1

internal object BlockedIdsMapper : Func1<ChatBlacklistResponse, List<String>> {

    override fun call(data: ChatBlacklistResponse): List<String> {
        return data.blockedIds
    }
}
