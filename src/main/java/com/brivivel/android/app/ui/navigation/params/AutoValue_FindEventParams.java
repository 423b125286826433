/*
 * Parcels FindEventParams as an event id string followed by the Event, and rebuilds them in that
 * order.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.events.Event;

final class AutoValue_FindEventParams extends $AutoValue_FindEventParams {
  public static final Parcelable.Creator<AutoValue_FindEventParams> CREATOR = new Parcelable.Creator<AutoValue_FindEventParams>() {
    @Override
    public AutoValue_FindEventParams createFromParcel(Parcel in) {
      // Either value may be null in the parcel: readString and readValue return null for a null
      // that was written, so a params object naming no event survives a round trip.
      return new AutoValue_FindEventParams(
          in.readString(),
          (Event) in.readValue(FindEventParams.class.getClassLoader())
      );
    }
    @Override
    public AutoValue_FindEventParams[] newArray(int size) {
      return new AutoValue_FindEventParams[size];
    }
  };

  AutoValue_FindEventParams(String eventId, Event event) {
    super(eventId, event);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(eventId());
    dest.writeValue(event());
  }
}
