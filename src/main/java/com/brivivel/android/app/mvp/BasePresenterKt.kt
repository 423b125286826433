package com.brivivel.android.app.mvp

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

open class BasePresenterKt<View> : Presenter<View>, CoroutineScope {

  /**
   * SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
   */
  private val job = SupervisorJob()
  var view: View? = null
    protected set

  override fun attachView(view: View) {
    // Coroutines started for an earlier view are cancelled first, so none of them can deliver to
    // the newly attached view.
    job.cancelChildren()
    this.view = view
    onViewAttached()
    onAttach()
  }

  open fun onViewAttached() {}

  open fun onAttach() {}

  override fun detachView() {
    // cancelChildren rather than cancel keeps the job active, so launches after a later attach
    // still run.
    job.cancelChildren()
    this.view = null
  }

  fun <T> T.withView(block: View.(T) -> Unit) {
    view?.block(this)
  }

  /**
   * AutoCancelled [launch][CoroutineScope.launch] for collecting given flow when View
   * is available or until View is detached.
   * Pair of the latest emitted [value][T] and [view's][View] reference will be provided to the block
   * when view is available.
   */
  fun <T> Flow<T>.launchWithView(block: View.(T) -> Unit) = launch {
    collect { value ->
      try { view?.block(value) }
      catch (ce: CancellationException) { }
    }
  }

  @JvmName("launchFlowWithView")
  fun <T> launchWithView(flow: Flow<T>, block: View.(T) -> Unit) = flow.launchWithView(block)

  /** The same, for blocks that take the view and the value as two parameters: `{ view, value -> }`. */
  fun <T> Flow<T>.launchWithView(block: ViewBlock<View, T>) = launchWithView { block.invoke(this, it) }

  @JvmName("launchFlowWithViewBlock")
  fun <T> launchWithView(flow: Flow<T>, block: ViewBlock<View, T>) = flow.launchWithView(block)

  // region scope

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job

  // endregion scope

  // region channels

  /**
   * [offer][kotlinx.coroutines.channels.SendChannel.offer] safely.
   * Returns false if the channel is closed for send and suppresses [CancellationException].
   */
  fun <E> SendChannel<E>.safeOffer(value: E): Boolean {
    // offer throws on a channel closed for send, so that case returns false first.
    if (isClosedForSend) {
      return false
    }
    return try {
      trySend(value).isSuccess
    } catch (ce: CancellationException) {
      false
    }
  }

  // endregion channels

}

fun interface ViewBlock<View, T> {
  fun invoke(view: View, value: T)
}
