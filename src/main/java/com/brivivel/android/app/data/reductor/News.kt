/*
 * Shortcuts for dispatching actions built on the shared newsActions instance, and for reading one
 * feed's state.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Dispatcher

val newsActions: NewsActions = Actions.from(NewsActions::class.java)

fun Dispatcher.doNews(action: NewsActions.() -> Action) {
    dispatch(action.invoke(newsActions))
}

fun NewsState.findFeed(feedUrl: String): NewsFeedState {
    // A feed URL with no entry yields a fresh default NewsFeedState.
    return feeds[feedUrl] ?: NewsFeedState()
}
