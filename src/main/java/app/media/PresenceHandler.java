/*
 * Applies one JSON name/value pair to a PresenceTarget, so a caller walking a JSON object can fill
 * the target field by field through this callback. Each recognized name has its value decoded from
 * JSON before being set, and the presence type is mapped onto a SubscriptionOperation.
 */
package app.media;

public final class PresenceHandler implements Action32{
    @Override
    public void invoke(Object handle, Object name, Object value) {
        PresenceTarget target = (PresenceTarget)handle;

        String jsonName = (String)name;
        String jsonValue = (String)value;

        // A null name, or any name other than the three handled below, leaves the target untouched
        // and raises nothing.
        if (jsonName != null) {
            if (EnumUtil.isEqual(jsonName, "channel"))
            {
                // The value arrives as raw JSON text, so a quoted string must be decoded rather
                // than assigned directly.
                var channel = JsonUtility.deserializeString(jsonValue);
                target.setChannel(channel);
            }
            else if (EnumUtil.isEqual(jsonName, "remoteClient"))
            {
                var client = JsonUtility.deserializeObject(jsonValue, new NewMessageSupplier(), new RemoteClientFactory());
                target.setRemoteClient(client);
            }
            else if (EnumUtil.isEqual(jsonName, "type"))
            {
                SubscriptionOperation operation;
                String presenceType = JsonUtility.deserializeString(jsonValue);
                // Only the exact lowercase strings "subscribe" and "unsubscribe" are accepted, for
                // example "Subscribe" falls to the default branch.
                switch (presenceType) {
                    case "subscribe": {
                        operation = SubscriptionOperation.Subscribe;
                        break;
                    }
                    case "unsubscribe": {
                        operation = SubscriptionOperation.Unsubscribe;
                        break;
                    }
                    // An unknown type aborts the callback with an unchecked exception, leaving the
                    // target's previous type in place.
                    default: {
                        throw new RuntimeException(new Exception("Unknown presence type."));
                    }
                }

                target.setType(operation);
            }
        }
    }

}
