/*
 * Picasso target that adds a downloaded photo as one more contact data row and then launches the
 * prepared save-contact intent. Whether the image loads or fails, the intent is still started, so
 * the contact is saved with or without a photo.
 */
package app.attendee.profile;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeVCardController;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.conftgv0vh.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ContactPhotoTarget implements Target {
  /**
   * Rows collected for the new contact; a successful load appends one ContentValues photo row here
   * before the intent starts.
   */
  public final ArrayList savedContacts;
  public final Intent intent;
  public final BaseAppActivity activity;

  public ContactPhotoTarget(AttendeeVCardController attendeeVCardController,
                            ArrayList savedContacts,
                            BaseAppActivity activity,
                            Intent intent) {
    this.savedContacts = savedContacts;
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    // The row is typed as a Photo item so the contacts provider reads the PHOTO bytes as the
    // contact picture.
    ContentValues values = new ContentValues();
    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // The bitmap is re-encoded as JPEG at quality 75, and those bytes are stored in the row.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
    values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray());
    savedContacts.add(values);

    // Starting the intent comes after the add, so the photo row is already in savedContacts when
    // the intent starts.
    IntentUtils.safeStartActivity(activity, intent, R.string.cant_find_app_to_save_contact);
  }

  @Override
  public void onPrepareLoad(Drawable placeHolderDrawable) {
  }

  @Override
  public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    // On failure no photo row is added, but the contact save still goes ahead.
    IntentUtils.safeStartActivity(activity, intent, R.string.cant_find_app_to_save_contact);
  }
}
