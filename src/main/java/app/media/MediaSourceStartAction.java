/*
 * Callback run when a media source has started: it logs the source label, then under the source's
 * state lock marks the source Started and calls j on the promise with the callback's state.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class MediaSourceStartAction implements IAction1<Object>
{
	public final EventSource source;
	public final Promise promise;

	public MediaSourceStartAction(EventSource source, Promise promise)
	{
		this.source = source;
		this.promise = promise;
	}

	@Override
	public void invoke(Object state)
	{
		EventSource.log.debug(StringUtil2.format("Media source ({0}) has been started.", source.getLabel()));
		// Holding stateLock makes the state change and the promise call one step for other code
		// that locks it.
		synchronized (source.stateLock)
		{
			source.setState(MediaSourceState.Started);
			promise.j(state);
		}
	}
}
