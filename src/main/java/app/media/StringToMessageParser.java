/*
 * Transform that parses a JSON string into a message through StatsConverter.deserializeObject.
 */
package app.media;

public final class StringToMessageParser implements Transform {
  public Object invoke(Object json) {
    return StatsConverter.deserializeObject((String)json, new MessageReader(), new MessageParseFailureHandler());
  }
}
