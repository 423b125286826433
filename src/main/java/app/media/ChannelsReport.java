/*
 * Report holding a summary and an array of parsed channel messages. parseField fills these from
 * named JSON values, and writeFields serializes them back into a name-to-JSON dictionary. Both
 * methods call the base class first, so shared fields are handled there.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelsReport extends ReportBase {
    public ReportSummary report;
    public ParsedMessage[] channels;

    public ChannelsReport() {}

    public void parseField(String aName, String aValue) {
        super.parseField(aName, aValue);

        if (aName == null) {
            return;
        }
        if (StringMatcher.matches(aName, "channels")) {
            ArrayList<ParsedMessage> items = JsonUtility.deserializeObjectArray(aValue, new ParsedMessageReader());
            // A null list from the deserializer leaves channels null rather than an empty array.
            this.channels = (items == null) ? null : items.toArray(new ParsedMessage[0]);
        } else if (StringMatcher.matches(aName, "report")) {
            this.report = JsonUtility.deserializeObject(aValue, new ReportSummaryReader(), new ReportSummaryWriter());
        }
    }

    public void writeFields(HashMap<String, String> aFieldsDictionary) {
        super.writeFields(aFieldsDictionary);
        // Null members are left out, so the dictionary gets no key for them rather than a null
        // value.
        if (this.channels != null) {
            aFieldsDictionary.put(
                    "channels",
                    JsonUtility.writeArray(this.channels, new ParsedMessageWriter()));
        }
        if (this.report != null) {
            aFieldsDictionary.put(
                    "report",
                    JsonUtility.serializeObject(this.report, new ReportSummaryEncoder()));
        }
    }
}
