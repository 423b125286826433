/*
 * Holds one message for a channel-based publish/subscribe protocol. Channel, client, version,
 * subscription, key, record and connection-type data sit in plain fields, and other typed values
 * are stored as JSON in the inherited extensions map. Each setter stores its value and marks the
 * message dirty. The channel-related setters also derive the subscription list and throw on
 * invalid input while the inherited validate flag is true. parse hands each JSON member to a
 * callback that turns validate off, routes the member to its setter and turns validate back on, so
 * parsing never throws from validation.
 */
package app.media;

import java.util.ArrayList;
import java.util.Date;

public class BayeuxMessage extends AbstractMessage
{
	public Object lock = new Object();

	public String version;
	public String minimumVersion;
	public String[] subscriptions;
	public String channel;
	public String messageId;
	public String clientId;
	public ConnectionType connectionType = ConnectionType.NotSet;
	public ConnectionType[] supportedConnectionTypes;
	public String[] keys;
	public AdviceInfo advice;
	public RecordEntry[] records;

	/**
	 * Serializes the flag to JSON and stores it in the extensions map, then marks the message
	 * dirty.
	 */
	public void setExtension(BoolFlag value)
	{
		String jsonValue = JsonUtility.serializeBoolean(value);
		getExtensions().setValueJson("", jsonValue, false);
		this.setIsDirty(true);
		super.setIsDirty(true);
	}

	public void setAdvice(AdviceInfo value)
	{
		advice = value;
		super.setIsDirty(true);
	}

	public void setAuthToken(String value)
	{
		String jsonValue = JsonUtility.serializeString(value);
		getExtensions().setValueJson("fm.authToken", jsonValue, false);
		this.setIsDirty(true);
		super.setIsDirty(true);
	}

	/**
	 * Service channels lose their first eight characters before becoming the single subscription.
	 * Meta channels leave subscriptions untouched, and any other channel becomes the subscription
	 * as is. Because setSubscriptionChannel validates, a plain channel without a leading slash
	 * throws here when validate is true.
	 */
	public void setChannel(String value)
	{
		channel = value;
		if (Channels.isServiceChannel(value))
		{
			String subscriptionChannel = value;
			if (Channels.isServiceChannel(subscriptionChannel))
			{
				subscriptionChannel = subscriptionChannel.substring(8);
			}
			setSubscriptionChannel(subscriptionChannel);
		}
		else if (!Channels.isMetaChannel(value))
		{
			setSubscriptionChannel(value);
		}
		super.setIsDirty(true);
	}

	/**
	 * Null is accepted and clears subscriptions. Otherwise the value must start with '/', contain
	 * no '*', and be neither a meta nor a service channel, and only the first rule that fails sets
	 * the error text. For example "/chat/room" becomes subscriptions ["/chat/room"], while "chat"
	 * fails the slash rule.
	 */
	public void setSubscriptionChannel(String value)
	{
		String subscriptionChannel = value;
		String error = null;
		boolean valid = true;
		if (subscriptionChannel == null)
		{
			subscriptionChannel = null;
		}
		else if (!StringUtil2.startsWith(subscriptionChannel, "/", CompareMode.Ordinal))
		{
			valid = false;
			error = "Channel must start with a forward-slash (/).";
		}
		else if (StringUtil2.indexOf(subscriptionChannel, "*", CompareMode.Ordinal) >= 0)
		{
			valid = false;
			error = "Channel may not contain asterisks (*).";
		}
		else if (Channels.isMetaChannel(subscriptionChannel) || Channels.isServiceChannel(subscriptionChannel))
		{
			valid = false;
			error = "Channel is reserved.";
		}

		// With validate false, as during parse, an invalid value is still stored instead of
		// throwing.
		if (validate && !valid)
		{
			throw new RuntimeException(new Exception(StringUtil2.format("Invalid channel. {0}", error)));
		}

		subscriptions = subscriptionChannel != null ? new String[]
		{
			subscriptionChannel
		} : null;
		super.setIsDirty(true);
	}

	/**
	 * ListValidator decides, given validate, whether to reject the array; the array is then stored
	 * as given, null included.
	 */
	public void setSubscriptions(String[] value)
	{
		ListValidator.validateChannels(value, validate);
		subscriptions = value;
		super.setIsDirty(true);
	}

	public void setClientId(String value)
	{
		clientId = value;
		super.setIsDirty(true);
	}

	public void setConnectionType(ConnectionType value)
	{
		connectionType = value;
		super.setIsDirty(true);
	}

	public void setDeviceId(String value)
	{
		String jsonValue = JsonUtility.serializeString(value);
		getExtensions().setValueJson("fm.deviceId", jsonValue, false);
		this.setIsDirty(true);
		super.setIsDirty(true);
	}

	public void setBinaryData(BoolFlag value)
	{
		String jsonValue = JsonUtility.serializeBoolean(value);
		getExtensions().setValueJson("fm.dbin", jsonValue, false);
		this.setIsDirty(true);
		super.setIsDirty(true);
	}

	public void setKeys(String[] value)
	{
		ListValidator.validateKeys(value, validate);
		keys = value;
		super.setIsDirty(true);
	}

	public void setMinimumVersion(String value)
	{
		minimumVersion = value;
		super.setIsDirty(true);
	}

	/**
	 * Each record must be non-null and have a non-empty key, and the first bad entry throws when
	 * validate is true. Otherwise the whole array is stored, and a null array is stored without
	 * any checks.
	 */
	public void setRecords(RecordEntry[] value)
	{

		// test for length and emptiness
		if (value != null)
		{
			for (RecordEntry re : value)
			{
				boolean valid = true;
				String error = null;
				if (re == null)
				{
					valid = false;
					error = "Record is null.";
				}
				else
				{
					if (StringUtil2.isNullOrEmpty(re.key))
					{
						valid = false;
						error = "Key is null or empty.";
					}
				}

				if (validate && !valid)
				{
					throw new RuntimeException(new Exception(StringUtil2.format("Invalid record. {0}", error)));
				}
			}
		}

		records = value;
		super.setIsDirty(true);
	}

	public void setStreamId(String value)
	{
		String jsonValue = JsonUtility.serializeString(value);
		getExtensions().setValueJson("fm.streamId", jsonValue, false);
		this.setIsDirty(true);
		super.setIsDirty(true);
	}

	public void setSupportedConnectionTypes(ConnectionType[] value)
	{
		supportedConnectionTypes = value;
		super.setIsDirty(true);
	}

	public void setStringExtension(String value)
	{
		String jsonValue = JsonUtility.serializeString(value);
		getExtensions().setValueJson("", jsonValue, false);
		this.setIsDirty(true);
		super.setIsDirty(true);
	}

	public void setVersion(String value)
	{
		version = value;
		super.setIsDirty(true);
	}

	/**
	 * Returns an empty string when the extensions map has no tag or its JSON decodes to null.
	 */
	public String getTag()
	{
		return JsonUtility.deserializeString(getExtensions().getValueJson("fm.tag")) != null ? JsonUtility.deserializeString(getExtensions().getValueJson("fm.tag")) : "";
	}

	public void setId(String value)
	{
		messageId = value;
		super.setIsDirty(true);
	}

	/**
	 * Gives null both when the array is null and when it is empty.
	 */
	public String getFirstSubscription()
	{
		return subscriptions == null || subscriptions.length == 0 ? null : subscriptions[0];
	}

	public BoolFlag getPresence()
	{
		return JsonUtility.deserializeBoolean(getExtensions().getValueJson("fm.presence"));
	}

	/**
	 * Exact meta channel names map to their actions. Any service channel maps to Service, any
	 * other non-meta channel maps to Publish, and a meta channel not listed maps to Unknown.
	 */
	public SubscriptionAction getMetaType()
	{
		String _channel = channel;
		return EnumUtil.isEqual(_channel, "/meta/handshake") ? SubscriptionAction.Connect : EnumUtil.isEqual(_channel, "/meta/connect") ? SubscriptionAction.Stream : EnumUtil.isEqual(_channel, "/meta/disconnect") ? SubscriptionAction.Disconnect : EnumUtil.isEqual(_channel, "/meta/bind") ? SubscriptionAction.Bind : EnumUtil.isEqual(_channel, "/meta/unbind") ? SubscriptionAction.Unbind : EnumUtil.isEqual(_channel, "/meta/subscribe") ? SubscriptionAction.Subscribe : EnumUtil.isEqual(_channel, "/meta/unsubscribe") ? SubscriptionAction.Unsubscribe : Channels.isServiceChannel(_channel) ? SubscriptionAction.Service : !Channels.isMetaChannel(_channel) ? SubscriptionAction.Publish : SubscriptionAction.Unknown;
	}

	/**
	 * Maps each known type to its lowercase name and returns it JSON-serialized; for NotSet, null
	 * goes to the serializer.
	 */
	public static String connectionTypeName(ConnectionType connectionType)
	{
		String value = null;

		if (connectionType == ConnectionType.WebSocket)
		{
			value = "websocket";
		}
		else if (connectionType == ConnectionType.LongPolling)
		{
			value = "long-polling";
		}
		else if (connectionType == ConnectionType.CallbackPolling)
		{
			value = "callback-polling";
		}
		else if (connectionType == ConnectionType.IFrame)
		{
			value = "iframe";
		}
		else if (connectionType == ConnectionType.Flash)
		{
			value = "flash";
		}

		return JsonUtility.serializeString(value);
	}

	public static byte[] intToBytes(int value)
	{
		return BitOps.toUInt32Bytes(value, false);
	}

	/**
	 * Returns -1 when fewer than four bytes remain from start, e.g. a 6-byte array with start 3.
	 * Otherwise it reads the unsigned 32-bit value at start and casts it to int, so values above
	 * Integer.MAX_VALUE come back negative.
	 */
	public static int readIntAt(byte[] data, int start)
	{
		// if total length is less than start index + 4, return -1
		if (data.length < start + 4)
		{
			return -1;
		}

		byte[] chunk = data;
		return (int)BitOps.readUInt32(chunk, start, false);
	}

	/**
	 * Expects a JSON string such as "websocket" with its quotes; any unknown name yields NotSet.
	 */
	public static ConnectionType parseConnectionType(String value)
	{
		String jsonValue = JsonUtility.deserializeString(value);
		return jsonValue.equals("long-polling") ? ConnectionType.LongPolling : jsonValue.equals("callback-polling") ? ConnectionType.CallbackPolling : jsonValue.equals("websocket") ? ConnectionType.WebSocket : jsonValue.equals("iframe") ? ConnectionType.IFrame : jsonValue.equals("flash") ? ConnectionType.Flash : ConnectionType.NotSet;
	}

	/**
	 * Each JSON member reaches the callback below as a key and its raw JSON text; the supplier
	 * creates the message that the callback fills.
	 */
	public static BayeuxMessage parse(String value)
	{
		// can be an object or array of objects
		return JsonUtility.deserializeObject(value, new Supplier()
		{
			public Object invoke()
			{
				return new BayeuxMessage();
			}
		}, new Action32()
		{
			public void invoke(Object obj1, Object obj2, Object obj3)
			{
				BayeuxMessage bayeuxMessage = (BayeuxMessage)obj1;
				String key = (String)obj2;
				String value = (String)obj3;
				// Validation is off for each member, so malformed input is stored instead of
				// throwing; it is switched back on at the end of the callback.
				bayeuxMessage.validate = false;

				if (key.equals("advice"))
				{
					bayeuxMessage.setAdvice(JsonUtility.deserializeObject(value, new AdviceFactory(), new AdviceSetter()));
				}
				else if (key.equals("records"))
				{
					bayeuxMessage.setRecords(RecordEntry.fromJsonArray(value));
				}
				else if (key.equals("keys"))
				{
					bayeuxMessage.setKeys(JsonUtility.deserializeStringArray(value));
				}
				else if (key.equals("channel"))
				{
					bayeuxMessage.setChannel(JsonUtility.deserializeString(value));
				}
				else if (key.equals("clientId"))
				{
					bayeuxMessage.setClientId(JsonUtility.deserializeString(value));
				}
				else if (key.equals("connectionType"))
				{
					// The value is passed as raw JSON, so parseConnectionType strips the quotes
					// itself.
					bayeuxMessage.setConnectionType(BayeuxMessage.parseConnectionType(value));
				}
				else if (key.equals("data"))
				{
					bayeuxMessage.setDataJson(JsonUtility.deserializeRaw(value));
				}
				else if (key.equals("error"))
				{
					bayeuxMessage.setError(JsonUtility.deserializeString(value));
				}
				else if (key.equals(""))
				{
					bayeuxMessage.setExtensions(JsonUtility.deserializeObject(value, new KeyValueFactory(), new KeyValueSetter()));
				}
				else if (key.equals(""))
				{
					bayeuxMessage.setId(JsonUtility.deserializeString(value));
				}
				else if (key.equals("minimumVersion"))
				{
					bayeuxMessage.setMinimumVersion(JsonUtility.deserializeString(value));
				}
				else if (key.equals("subscription"))
				{
					// A single string subscription becomes a one-element array unless it is empty;
					// a JSON array goes through setSubscriptions.
					if (!value.startsWith("["))
					{
						String fs = JsonUtility.deserializeString(value);
						if (!StringUtil2.isNullOrEmpty(fs))
						{
							String[] fss = new String[]{fs};
							bayeuxMessage.setSubscriptions(fss);
						}
					}
					else
					{
						bayeuxMessage.setSubscriptions(JsonUtility.deserializeStringArray(value));
					}
				}
				else if (key.equals("successful"))
				{
					BoolFlag successful = JsonUtility.deserializeBoolean(value);
					// A missing or unset flag counts as unsuccessful.
					bayeuxMessage.setSuccessful(successful.set && successful.value);
				}
				else if (key.equals("supportedConnectionTypes"))
				{
					ConnectionType[] supportedConnectionTypes = null;

					// Only text wrapped in square brackets is unpacked; null, "null" or anything
					// shorter than two characters leaves the array null. For
					// ["websocket","long-polling"] the brackets are stripped, the comma splits it
					// into two pieces, and each quoted name is parsed, giving WebSocket and
					// LongPolling.
					if (!(StringUtil2.isNullOrEmpty(value) || EnumUtil.isEqual(value, "null") || value.length() < 2 || value.charAt(0) != '[' || value.charAt(value.length() - 1) != ']'))
					{
						String unpacked = value.substring(1, value.length() - 2 + 1);
						String[] pieces = StringUtil2.split(unpacked, new char[]
							{
								','
							});
						supportedConnectionTypes = new ConnectionType[pieces.length];
						for (int i = 0; i < pieces.length; i++)
						{
							supportedConnectionTypes[i] = BayeuxMessage.parseConnectionType(pieces[i]);
						}
					}
					bayeuxMessage.setSupportedConnectionTypes(supportedConnectionTypes);
				}
				else if (key.equals("timestamp"))
				{
					// The timestamp defaults to the current time. The text is split into date and
					// time parts, the date into three pieces, the time into three and the seconds
					// into two. Only when every split has that count and all six numbers parse
					// does DateFields.create replace the default. The second piece of the seconds
					// is ignored.
					String text = JsonUtility.deserializeString(value);
					Date timestamp = new Date();

					if (!StringUtil2.isNullOrEmpty(text))
					{
						String[] outerPieces = StringUtil2.split(text, new char[]
							{
							});
						if (outerPieces.length == 2)
						{
							String datePart = outerPieces[0];
							String timePart = outerPieces[1];

							String[] datePieces = StringUtil2.split(datePart, new char[]
								{
								});
							if (datePieces.length == 3)
							{
								String yearString = datePieces[0];
								String monthString = datePieces[1];
								String dateString = datePieces[2];

								String[] timePieces = StringUtil2.split(timePart, new char[]
									{
									});
								if (timePieces.length == 3)
								{
									String hoursString = timePieces[0];
									String minutesString = timePieces[1];
									String secondsPart = timePieces[2];

									String[] secondsPieces = StringUtil2.split(secondsPart, new char[]
										{
										});
									if (secondsPieces.length == 2)
									{
										String secondString = secondsPieces[0];

										int year = 0;
										boolean yearParsed = true;
										try
										{
											year = Integer.parseInt(yearString);
										}
										catch (Exception ex)
										{
											yearParsed = false;
										}
										int month = 0;
										boolean monthParsed = true;
										try
										{
											month = Integer.parseInt(monthString);
										}
										catch (Exception ex)
										{
											monthParsed = false;
										}
										int date = 0;
										boolean dateParsed = true;
										try
										{
											date = Integer.parseInt(dateString);
										}
										catch (Exception ex)
										{
											dateParsed = false;
										}
										int hour = 0;
										boolean hourParsed = true;
										try
										{
											hour = Integer.parseInt(hoursString);
										}
										catch (Exception ex)
										{
											hourParsed = false;
										}
										int minute = 0;
										boolean minuteParsed = true;
										try
										{
											minute = Integer.parseInt(minutesString);
										}
										catch (Exception ex)
										{
											minuteParsed = false;
										}
										int second = 0;
										boolean secondParsed = true;
										try
										{
											second = Integer.parseInt(secondString);
										}
										catch (Exception ex)
										{
											secondParsed = false;
										}

										if (yearParsed && monthParsed && dateParsed && hourParsed && minuteParsed && secondParsed)
										{
											timestamp = DateFields.create(year, month, date, hour, minute, second);
										}
									}
								}
							}
						}
					}

					// The field is assigned directly rather than through a setter, so the dirty
					// flag is set explicitly.
					bayeuxMessage.timestamp = new DateValue(timestamp);
					bayeuxMessage.setIsDirty(true);
				}
				else if (key.equals("version"))
				{
					bayeuxMessage.setVersion(JsonUtility.deserializeString(value));
				}

				bayeuxMessage.validate = true;
			}
		});
	}

	/**
	 * Each array element is parsed on its own with parse; a null result from the deserializer
	 * yields null rather than an empty array.
	 */
	public static BayeuxMessage[] parseArray(String value)
	{
		ArrayList<BayeuxMessage> list = JsonUtility.deserializeObjectArray(value, new Transform()
		{
			public Object invoke(Object obj)
			{
				return BayeuxMessage.parse((String)obj);
			}
		});

		return list == null ? null : list.toArray(new BayeuxMessage[0]);
	}

	public BayeuxMessage()
	{
		connectionType = ConnectionType.NotSet;
	}

	/**
	 * Validation is off while the channel is set, so any channel string is accepted here; validate
	 * is true afterwards.
	 */
	public BayeuxMessage(String channel)
	{
		validate = false;
		this.setChannel(channel);
		validate = true;
	}
}
