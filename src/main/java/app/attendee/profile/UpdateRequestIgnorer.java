/*
 * Maps every adapter update request to null, dropping its contents so only the emission itself is
 * passed on.
 */
package app.attendee.profile;

import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;

import rx.functions.Func1;

public final class UpdateRequestIgnorer implements Func1<BaseSocialContentAdapter.UpdateRequest, Object> {

  public static final UpdateRequestIgnorer instance = new UpdateRequestIgnorer();

  @Override
  public final Object call(BaseSocialContentAdapter.UpdateRequest updateRequest) {
    return null;
  }
}
