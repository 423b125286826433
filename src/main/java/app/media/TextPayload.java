/*
 * Payload wrapping a string whose bytes are its UTF-8 encoding.
 */
package app.media;

public class TextPayload extends Payload
{
	public String text;

	public TextPayload()
	{
	}

	public TextPayload(String text)
	{
		this.text = text;
	}

	@Override
	public byte[] getBytes()
	{
		return StatsConverter.toUtf8Bytes(this.text);

	}

	/**
	 * Writes the defaults into the caller's holders: message size 28, pending size 0, unordered
	 * and unreliable.
	 */
	@Override
	public void setDefaults(ConfigBlock maxMessageSize, ConfigBlock maxPendingSize, Flag order, Flag reliable)
	{
		maxMessageSize.value = 28;
		maxPendingSize.value = 0;
		order.value = false;
		reliable.value = false;
	}

}
