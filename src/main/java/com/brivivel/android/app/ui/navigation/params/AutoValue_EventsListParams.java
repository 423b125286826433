/*
 * Parcels EventsListParams as the list type's enum name plus a checkout flag held as 1 or 0.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.mvp.events.EventsListPresenter;

final class AutoValue_EventsListParams extends $AutoValue_EventsListParams {
  public static final Parcelable.Creator<AutoValue_EventsListParams> CREATOR = new Parcelable.Creator<AutoValue_EventsListParams>() {
    @Override
    public AutoValue_EventsListParams createFromParcel(Parcel in) {
      return new AutoValue_EventsListParams(
          EventsListPresenter.View.Type.valueOf(in.readString()),
          in.readInt() == 1
      );
    }
    @Override
    public AutoValue_EventsListParams[] newArray(int size) {
      return new AutoValue_EventsListParams[size];
    }
  };

  AutoValue_EventsListParams(EventsListPresenter.View.Type type, boolean showCheckout) {
    super(type, showCheckout);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The enum is stored by name and restored with valueOf, so renaming a constant makes valueOf
    // throw IllegalArgumentException for a parcel written under the old name, while reordering
    // constants has no effect.
    dest.writeString(type().name());
    dest.writeInt(showCheckout() ? 1 : 0);
  }
}
