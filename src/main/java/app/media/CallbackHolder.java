/*
 * OperationBase subclass holding one optional callback that receives a FailureNotice.
 */
package app.media;

import fm.liveswitch.IAction1;

public class CallbackHolder extends OperationBase {

	public CallbackHolder() {
		super();
	}

	public IAction1<FailureNotice> callback;

}
