/*
 * Pairs an EventsListPresenter.View.Type with a showCheckout flag as an immutable value and
 * requires a non-null type. equals, hashCode and toString are all built from these two properties.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.mvp.events.EventsListPresenter;

public abstract class $AutoValue_EventsListParams extends EventsListParams {
  public final EventsListPresenter.View.Type type;
  public final boolean showCheckout;

  public $AutoValue_EventsListParams(
      EventsListPresenter.View.Type type,
      boolean showCheckout) {
    // The type must be present so that equals and hashCode can dereference it without guards.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.showCheckout = showCheckout;
  }

  @Override
  public EventsListPresenter.View.Type type() {
    return type;
  }

  @Override
  public boolean showCheckout() {
    return showCheckout;
  }

  @Override
  public String toString() {
    return "EventsListParams{"
        + "type=" + type + ", "
        + "showCheckout=" + showCheckout
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventsListParams) {
      EventsListParams that = (EventsListParams) o;
      // Both properties must match, so two instances with the same type but different showCheckout
      // values are unequal.
      return (this.type.equals(that.type()))
           && (this.showCheckout == that.showCheckout());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    // The flag is mixed in after the type, as 1231 for true or 1237 for false.
    h ^= showCheckout ? 1231 : 1237;
    return h;
  }

}
