/*
 * SDP session description holding the parsed message, offer or answer type and tie-breaker,
 * convertible to and from a serialized object form. parse creates an empty instance and fills it
 * field by field from the keys it finds; serialize hands this instance to
 * SessionDescriptionSerializer. The min and max getters read the message header and fall back to
 * -1.
 */
package app.media;

import app.media.crypto.SdpMessage;

public class SessionDescription
{
	public SdpMessage description;
	public SdpType type;
	public String tieBreaker;
	public boolean valid;

	public static SessionDescription parse(String content)
	{
		return StatsConverter.deserializeObject(content, new Supplier()
		{
			@Override
			public Object invoke()
			{
				return new SessionDescription();
			}
		}, new Action32()
		{
			@Override
			public void invoke(Object context, Object key, Object value)
			{
				SessionDescription sd = (SessionDescription)context;
				String name = (String)key;
				String valueString = (String)value;

				// Unknown or null keys are skipped; if "isOffer" never appears, type stays null
				// and isOffer() returns false.
				if (name != null)
				{
					if (StringMatcher.areEqual(name, "sdpMessage"))
					{
						sd.description = SdpMessage.parse(StatsConverter.deserializeString(valueString));
					}
					else if (StringMatcher.areEqual(name, "tieBreaker"))
					{
						sd.tieBreaker = StatsConverter.deserializeString(valueString);
					}
					else if (StringMatcher.areEqual(name, "isOffer"))
					{
						// Offer only when the boolean is both present and true; a missing or false
						// value gives Answer.
						sd.type = ((StatsConverter.deserializeBoolean(valueString).set && StatsConverter.deserializeBoolean(valueString).value)) ? SdpType.Offer : SdpType.Answer;
					}
				}
			}
		});
	}

	public boolean isOffer()
	{
		return StringMatcher.areEqual(this.type, SdpType.Offer);
	}

	public long getMaxValue()
	{
		// -1 when there is no message or the message has no header.
		return this.description == null || this.description.header == null ? -1 : this.description.header.maxValue;
	}

	public long getMinValue()
	{
		return this.description == null || this.description.header == null ? -1 : this.description.header.minValue;
	}

	public String serialize()
	{
		final SessionDescription sd = this;
		return StatsConverter.serializeObject(this, new SessionDescriptionSerializer(sd));
	}

	public SdpType getType() {
		return this.type;
	}

	public SdpMessage getSdp() {
		return this.description;
	}
}
