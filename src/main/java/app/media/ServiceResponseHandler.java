/*
 * Completion callback for a service request. Under the client's lock it raises the response event,
 * sends the result to error processing when it holds an exception or to
 * MessageTransport.completeResponse otherwise, then raises the end event.
 */
package app.media;

import fm.liveswitch.IAction1;

public class ServiceResponseHandler implements IAction1 {

	public final MessageTransport client;
	public final ServiceRequest request;

	public ServiceResponseHandler(final MessageTransport client, final ServiceRequest request) {
		this.client = client;
		this.request = request;
	}
	
	@Override
	public void invoke(final Object result2) {
		final ChannelResult result3 = (ChannelResult) result2;
		synchronized (client.lock) {
			client.raiseServiceResponse(null, new ServiceResponseArgs(request), "OnServiceResponse", result3);
			if (result3.exception != null) {
				client.processErrorResponse(request, result3);
			} else {
				MessageTransport.completeResponse(client, request, result3);
			}
			client.raiseServiceEnd(null, new ServiceEndArgs(request), "OnServiceEnd", result3);
		}
	}
	
}
