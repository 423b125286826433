package app.media;

import java.util.Date;

/**
 * Base class holding only a public name, which starts null.
 */
public abstract class TimestampedBase {
	public String name;

	public TimestampedBase() {
		new Date();
	}
}
