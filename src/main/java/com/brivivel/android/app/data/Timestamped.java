/*
 * Anything that can report the date it carries as a time stamp.
 */
package com.brivivel.android.app.data;

import java.util.Date;

public interface Timestamped {

    Date getTimeStamp();
}
