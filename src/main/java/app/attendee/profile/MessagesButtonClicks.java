/*
 * For a given attendee, returns the stream of clicks on the controller's messages button, each
 * click passed through an AttendeeConstantFunc built with that attendee.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.model.attendee.Attendee;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding.view.RxView;

public final class MessagesButtonClicks implements Func1<Attendee, Observable<?>> {

  public final AttendeeInfoController controller;

  public MessagesButtonClicks(AttendeeInfoController controller) {
    this.controller = controller;
  }

  @Override
  public final Observable<?> call(Attendee attendee) {
    MaterialButton messagesButton = controller.messagesButton;
    // If the button is null, this throws a NullPointerException with the message "view == null"
    // before any subscription.
    Objects.requireNonNull(messagesButton, "view == null");
    // The subscription is made on the main thread because RxView click bindings attach a listener
    // to the view.
    return RxView.clicks(messagesButton)
        .subscribeOn(AndroidSchedulers.mainThread())
        .map(new AttendeeConstantFunc(attendee));
  }
}
