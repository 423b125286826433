/*
 * Holds the result of a channel operation: a state that starts as None, an optional exception, and
 * an array of messages. The single-item accessors treat the first array element as "the" item.
 */
package app.media;

public class ChannelResult extends ResultBase {
	public ResultState state = ResultState.None;
	public Exception error;
	public BayeuxMessage[] items;

	/**
	 * Returns null for a missing or empty array; otherwise it returns element 0 and ignores any
	 * later elements.
	 */
	public BayeuxMessage getItem() {
		BayeuxMessage bayeuxMessage;
		BayeuxMessage[] bayeuxMessageArr = this.items;
		if (bayeuxMessageArr == null || bayeuxMessageArr.length == 0) {
			bayeuxMessage = null;
		} else {
			bayeuxMessage = bayeuxMessageArr[0];
		}
		return bayeuxMessage;
	}

	public void setItem(BayeuxMessage bayeuxMessage) {
		// Replaces the whole array with a one-element array, even when the argument is null. In
		// that case getItem then returns null.
		this.items = new BayeuxMessage[]{bayeuxMessage};
	}
}
