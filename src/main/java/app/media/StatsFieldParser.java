/*
 * Sets one counter on candidate-pair stats from a field name and its serialized value while the
 * stats object is deserialized. Names match exactly and are case-sensitive: the ten request,
 * response and byte counts are read as longs, the two round-trip times as doubles, and any other
 * name changes nothing.
 */
package app.media;

import java.util.Objects;

public final class StatsFieldParser implements Action32
{
	@Override
	public void invoke(Object context, Object key, Object value)
	{
		CandidatePairCounters ks = (CandidatePairCounters)context;
		String k = (String)key;
		String valueString = (String)value;
		// A null context throws NullPointerException before any field is touched.
		Objects.requireNonNull(ks);

		// equals is called on the key itself, so a null key throws NullPointerException instead of
		// being ignored.
		if (k.equals("bytesSent"))
		{
			ks.bytesSent = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("bytesReceived"))
		{
			ks.bytesReceived = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("requestsSent"))
		{
			ks.requestsSent = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("requestsReceived"))
		{
			ks.requestsReceived = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("responsesSent"))
		{
			ks.responsesSent = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("responsesReceived"))
		{
			ks.responsesReceived = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("consentRequestsSent"))
		{
			ks.consentRequestsSent = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("consentRequestsReceived"))
		{
			ks.consentRequestsReceived = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("consentResponsesSent"))
		{
			ks.consentResponsesSent = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("consentResponsesReceived"))
		{
			ks.consentResponsesReceived = StatsConverter.deserializeLong(valueString);
		}
		else if (k.equals("totalRoundTripTime"))
		{
			ks.totalRoundTripTime = StatsConverter.deserializeDouble(valueString);
		}
		else if (k.equals("currentRoundTripTime"))
		{
			ks.currentRoundTripTime = StatsConverter.deserializeDouble(valueString);
		}
	}
}
