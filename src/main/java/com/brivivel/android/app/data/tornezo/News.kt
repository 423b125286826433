package com.brivivel.android.app.data.tornezo

import com.yheriatovych.tornezo.Action
import com.yheriatovych.tornezo.Actions
import com.yheriatovych.tornezo.Dispatcher

val newsActions: NewsActions = Actions.from(NewsActions::class.java)

fun Dispatcher.doNews(action: NewsActions.() -> Action) {
    dispatch(action.invoke(newsActions))
}

/**
 * Unknown feed URLs get a default, empty state; the map itself is not changed.
 */
fun NewsState.findFeed(feedUrl: String): NewsFeedState {
    return feeds[feedUrl] ?: NewsFeedState()
}
