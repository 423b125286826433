/*
 * Marker implementation that only stores the MessageTransport it was built with, in a public
 * mutable field.
 */
package app.media;

public class SenderHolder implements Marker {
	public MessageTransport target;

	public SenderHolder(MessageTransport messageTransport) {
		this.target = messageTransport;
	}
}
