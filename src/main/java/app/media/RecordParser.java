/*
 * Transform that turns a JSON string into the object JsonUtility.deserializeObject builds with a
 * FitLayout reader and writer.
 */
package app.media;

public class RecordParser implements Transform {

    public RecordParser(Config config) {
    }


    @Override
    public Object invoke(Object o) {
        // A non-String input throws ClassCastException.
        return JsonUtility.deserializeObject((String) o, new FitLayoutReader(), new FitLayoutWriter());
    }
}
