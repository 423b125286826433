/*
 * Base for records read from JSON name/value pairs, keeping a name and an id.
 */
package app.media;

import java.util.Date;

public abstract class TimestampedBase {
	public String name;

	public TimestampedBase() {
		new Date();
	}

	/** The stats' id, their JSON "id". */
	public String id;

	/**
	 * Only the "id" key is handled, and its raw JSON value is decoded into id. Any other key is
	 * ignored, so subclasses that need more properties must handle them themselves.
	 */
	public void readProperty(String key, String value) {
		if ("id".equals(key)) {
			id = JsonUtility.deserializeString(value);
		}
	}
}
