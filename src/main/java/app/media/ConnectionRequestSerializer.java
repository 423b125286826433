/*
 * Writes a Bayeux message's fields into a map of JSON-ready strings, adding a key only when its
 * field is set. Most values go through StatsConverter serializers. The timestamp is formatted by
 * hand into a date-time string, and connection types are written by name.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.Date;
import java.util.HashMap;

public final class ConnectionRequestSerializer implements IAction2 {
  /**
   * Both arguments are cast unchecked, so message must be a BayeuxMessage and properties a HashMap
   * of strings. Existing keys with the same names are overwritten.
   */
  public void invoke(Object message, Object properties) {
    BayeuxMessage bayeuxMessage = (BayeuxMessage)message;
    HashMap<String, String> hashMap = (HashMap<String, String>)properties;
    if (bayeuxMessage.clientId != null)
      hashMap.put("clientId", StatsConverter.serializeString(bayeuxMessage.clientId)); 
    // Nothing is written for the timestamp when its holder has no value.
    if (bayeuxMessage.timestamp.hasValue()) {
      MutableHolder timestamp = bayeuxMessage.timestamp;
      String timestampText = null;
      if (timestamp.hasValue()) {
        // Each date part comes from DateFields as an int and becomes its decimal text.
        String year = Integer.valueOf(DateFields.getYear((Date)timestamp.value)).toString();
        String month = Integer.valueOf(DateFields.getMonth((Date)timestamp.value)).toString();
        String day = Integer.valueOf(DateFields.getDay((Date)timestamp.value)).toString();
        String hour = Integer.valueOf(DateFields.getHour((Date)timestamp.value)).toString();
        String minute = Integer.valueOf(DateFields.getMinute((Date)timestamp.value)).toString();
        String second = Integer.valueOf(DateFields.getSecond((Date)timestamp.value)).toString();
        // Zero-pad each part to its fixed width.
        while (year.length() < 4)
          year = StringUtil2.concat("0", year); 
        // Padding example: month 3 becomes "03" and a three-digit year gains one leading zero.
        // Values already wide enough are left unchanged.
        while (month.length() < 2)
          month = StringUtil2.concat("0", month); 
        while (day.length() < 2)
          day = StringUtil2.concat("0", day); 
        while (hour.length() < 2)
          hour = StringUtil2.concat("0", hour); 
        while (minute.length() < 2)
          minute = StringUtil2.concat("0", minute); 
        while (second.length() < 2)
          second = StringUtil2.concat("0", second); 
        // The six parts fill the placeholders in order. The fraction is always the literal ".00",
        // so only whole seconds are carried.
        timestampText = StringUtil2.format("{0}-{1}-{2}T{3}:{4}:{5}.00", new Object[] { year, month, day, hour, minute, second });
      } 
      // The formatted text still goes through serializeString, like the other string fields.
      hashMap.put("timestamp", StatsConverter.serializeString(timestampText));
    } 
    if (bayeuxMessage.advice != null)
      hashMap.put("advice", StatsConverter.serializeObject(bayeuxMessage.advice, new AdviceSerializer())); 
    if (bayeuxMessage.records != null)
      hashMap.put("records", StatsConverter.serializeObjectArray(bayeuxMessage.records, new RecordSerializer())); 
    if (bayeuxMessage.keys != null)
      hashMap.put("keys", StatsConverter.serializeStringArray(bayeuxMessage.keys)); 
    if (bayeuxMessage.channel != null)
      hashMap.put("channel", StatsConverter.serializeString(bayeuxMessage.channel)); 
    // Written unless it equals NotSet, as the text connectionTypeName returns, without
    // serializeString.
    if (!StringMatcher.areEqual(bayeuxMessage.connectionType, ConnectionType.NotSet))
      hashMap.put("connectionType", BayeuxMessage.connectionTypeName(bayeuxMessage.connectionType)); 
    // Stored exactly as getData returns it, with no serialization step.
    if (bayeuxMessage.getData() != null)
      hashMap.put("data", bayeuxMessage.getData()); 
    if (bayeuxMessage.error != null)
      hashMap.put("error", StatsConverter.serializeString(bayeuxMessage.error)); 
    // ext is added only when the extensions hold at least one entry; an empty set leaves the key
    // out.
    if (bayeuxMessage.getExtensions().entries.size() > 0)
      hashMap.put("ext", StatsConverter.serializeObject(bayeuxMessage.getExtensions(), new ExtensionSerializer())); 
    if (bayeuxMessage.messageId != null)
      hashMap.put("id", StatsConverter.serializeString(bayeuxMessage.messageId)); 
    if (bayeuxMessage.minimumVersion != null)
      hashMap.put("minimumVersion", StatsConverter.serializeString(bayeuxMessage.minimumVersion)); 
    // subscription is written only for Subscribe or Unsubscribe meta types, even when
    // subscriptions is set for another type.
    if (bayeuxMessage.subscriptions != null && (StringMatcher.areEqual(bayeuxMessage.getMetaType(), SubscriptionAction.Subscribe) || StringMatcher.areEqual(bayeuxMessage.getMetaType(), SubscriptionAction.Unsubscribe)))
      hashMap.put("subscription", StatsConverter.serializeStringArray(bayeuxMessage.subscriptions)); 
    boolean successful = bayeuxMessage.successful;
    // Only a true flag is written, as the text "true"; false leaves the key out.
    if (successful)
      hashMap.put("successful", successful ? "true" : "false"); 
    if (bayeuxMessage.supportedConnectionTypes != null) {
      String[] connectionTypeNames = new String[bayeuxMessage.supportedConnectionTypes.length];
      for (int i = 0; i < bayeuxMessage.supportedConnectionTypes.length; i++)
        connectionTypeNames[i] = BayeuxMessage.connectionTypeName(bayeuxMessage.supportedConnectionTypes[i]); 
      // Example: names A and B give "[A,B]", each name as connectionTypeName returns it.
      hashMap.put("supportedConnectionTypes", StringUtil2.concat("[", StringUtil2.join(",", connectionTypeNames), "]"));
    } 
    if (bayeuxMessage.version != null)
      hashMap.put("version", StatsConverter.serializeString(bayeuxMessage.version)); 
  }
}
