/*
 * Parcels EventCardParams as event id, event and provided event code, read back in the order they
 * are written.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.model.events.Event;

final class AutoValue_EventCardParams extends $AutoValue_EventCardParams {
  public static final Parcelable.Creator<AutoValue_EventCardParams> CREATOR = new Parcelable.Creator<AutoValue_EventCardParams>() {
    @Override
    public AutoValue_EventCardParams createFromParcel(Parcel in) {
      // Two strings surround the Event, so swapping the reads would hand the code to eventId; the
      // Event goes through readValue with this class loader so its class can be resolved.
      return new AutoValue_EventCardParams(
          in.readString(),
          (Event) in.readValue(EventCardParams.class.getClassLoader()),
          in.readString()
      );
    }
    @Override
    public AutoValue_EventCardParams[] newArray(int size) {
      return new AutoValue_EventCardParams[size];
    }
  };

  AutoValue_EventCardParams(String eventId, Event event, String providedEventCode) {
    super(eventId, event, providedEventCode);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(eventId());
    dest.writeValue(event());
    dest.writeString(providedEventCode());
  }
}
