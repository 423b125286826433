/*
 * Two-argument callback that writes an Error's numeric code, and conditionally its JSON-encoded
 * message, into a string field dictionary.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.HashMap;

public final class ErrorDetailsWriter implements IAction2 {
    public final fm.liveswitch.Error error;

    public ErrorDetailsWriter(fm.liveswitch.Error a) {
        this.error = a;
    }

    public void invoke(Object aParameter,
                               Object aParameter2) {
        fm.liveswitch.Error err = (fm.liveswitch.Error)aParameter;
        // Unchecked cast: the second argument must be a HashMap of strings, or this throws.
        HashMap<String, String> aFieldsDictionary = (HashMap<String, String>)aParameter2;
        // The code is stored as a decimal string, e.g. a value of 5 becomes "5".
        aFieldsDictionary.put("code", Integer.valueOf(err.a.getValue()).toString());
        // The message key is added only when this condition holds. Otherwise the dictionary gets
        // the code alone.
        if (this.error.b() != null) {
            aFieldsDictionary.put("message", JsonUtility.encodeString(err.b()));
        }
    }
}
