/*
 * Implements ButterKnife's Unbinder for AttendeeInfoController. The constructor looks up each
 * annotated view by id inside the source view, casts it to the field's declared type, and reads
 * two dimension resources in pixels. unbind clears the view fields and can succeed only once. This
 * class and the controller share state only through the controller's public fields, so a field
 * renamed or retyped there must match here.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

import org.apmem.tools.layouts.FlowLayout;

public class AttendeeInfoController_ViewBinding implements Unbinder {

    /**
     * Non-null while the bindings are live; set back to null by unbind, which marks the bindings
     * as cleared.
     */
    private AttendeeInfoController target;

    public AttendeeInfoController_ViewBinding(AttendeeInfoController target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException if no view with this id exists under
        // source. castView throws if the view found is not an ImageView. The quoted field name
        // appears in either error message.
        target.photoImageView = Utils.castView(Utils.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
        target.nameTextView = Utils.castView(Utils.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'", TextView.class);
        target.positionTextView = Utils.castView(Utils.findRequiredView(source, R.id.attendee_position_company, "field 'positionTextView'"), R.id.attendee_position_company, "field 'positionTextView'", TextView.class);
        // Fields declared as plain View need no cast, so only the lookup can fail.
        target.profileButtonPanel = Utils.findRequiredView(source, R.id.profile_button_panel, "field 'profileButtonPanel'");
        target.messagesButton = Utils.castView(Utils.findRequiredView(source, R.id.private_message_button, "field 'messagesButton'"), R.id.private_message_button, "field 'messagesButton'", MaterialButton.class);
        target.emailTextView = Utils.castView(Utils.findRequiredView(source, R.id.guide_email, "field 'emailTextView'"), R.id.guide_email, "field 'emailTextView'", TextView.class);
        target.emailLayout = Utils.findRequiredView(source, R.id.guide_email_layout, "field 'emailLayout'");
        target.phoneTextView = Utils.castView(Utils.findRequiredView(source, R.id.guide_phone, "field 'phoneTextView'"), R.id.guide_phone, "field 'phoneTextView'", TextView.class);
        target.phoneLayout = Utils.findRequiredView(source, R.id.guide_phone_layout, "field 'phoneLayout'");
        target.websiteTextView = Utils.castView(Utils.findRequiredView(source, R.id.guide_website, "field 'websiteTextView'"), R.id.guide_website, "field 'websiteTextView'", TextView.class);
        target.websiteLayout = Utils.findRequiredView(source, R.id.guide_website_layout, "field 'websiteLayout'");
        target.locationTextView = Utils.castView(Utils.findRequiredView(source, R.id.attendee_location, "field 'locationTextView'"), R.id.attendee_location, "field 'locationTextView'", TextView.class);
        target.locationLayout = Utils.findRequiredView(source, R.id.attendee_location_layout, "field 'locationLayout'");
        target.bioTextView = Utils.castView(Utils.findRequiredView(source, R.id.attendee_bio, "field 'bioTextView'"), R.id.attendee_bio, "field 'bioTextView'", TextView.class);
        target.bioLayout = Utils.findRequiredView(source, R.id.attendee_bio_layout, "field 'bioLayout'");
        target.interestsView = Utils.castView(Utils.findRequiredView(source, R.id.attendee_interests, "field 'interestsView'"), R.id.attendee_interests, "field 'interestsView'", FlowLayout.class);
        target.interestsLayout = Utils.findRequiredView(source, R.id.attendee_interests_layout, "field 'interestsLayout'");
        target.placeLayout = Utils.findRequiredView(source, R.id.place_layout, "field 'placeLayout'");
        target.placeTextView = Utils.castView(Utils.findRequiredView(source, R.id.place, "field 'placeTextView'"), R.id.place, "field 'placeTextView'", TextView.class);
        target.placeIcon = Utils.castView(Utils.findRequiredView(source, R.id.rating_position_icon, "field 'placeIcon'"), R.id.rating_position_icon, "field 'placeIcon'", ImageView.class);
        target.scoreTextView = Utils.castView(Utils.findRequiredView(source, R.id.attendee_score, "field 'scoreTextView'"), R.id.attendee_score, "field 'scoreTextView'", TextView.class);
        target.socialLayout = Utils.findRequiredView(source, R.id.guide_social_layout, "field 'socialLayout'");
        // Dimensions are resolved through the source view's context, so they follow that context's
        // resources and density.
        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize converts to whole pixels, and any nonzero size is kept at one
        // pixel or more. For example, 48dp at density 2.0 gives 96 px.
        target.avatarSize = res.getDimensionPixelSize(R.dimen.icon_extra_large_size);
        target.smallMargin = res.getDimensionPixelSize(R.dimen.margin_small);
    }

    @Override
    public void unbind() {
        AttendeeInfoController target = this.target;
        // A second unbind call is rejected instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call sees the
        // bindings as already gone.
        this.target = null;

        // Only view references are cleared; avatarSize and smallMargin keep their pixel values
        // after unbinding.
        target.photoImageView = null;
        target.nameTextView = null;
        target.positionTextView = null;
        target.profileButtonPanel = null;
        target.messagesButton = null;
        target.emailTextView = null;
        target.emailLayout = null;
        target.phoneTextView = null;
        target.phoneLayout = null;
        target.websiteTextView = null;
        target.websiteLayout = null;
        target.locationTextView = null;
        target.locationLayout = null;
        target.bioTextView = null;
        target.bioLayout = null;
        target.interestsView = null;
        target.interestsLayout = null;
        target.placeLayout = null;
        target.placeTextView = null;
        target.placeIcon = null;
        target.scoreTextView = null;
        target.socialLayout = null;
    }
}
