/*
 * Maps an attendee to the Integer 1 when its icon string is null or empty, and to 0 otherwise.
 */
package app.timeline;

import android.text.TextUtils;

import com.brivivel.android.app.model.attendee.AttendeeStripped;

import rx.functions.Func1;

public final class MissingIconFlag implements Func1{public static final MissingIconFlag INSTANCE=new MissingIconFlag();@Override public Object call(final Object attendeeStripped){return TextUtils.isEmpty(((AttendeeStripped)attendeeStripped).icon())?1:0;}}
