/*
 * Clickable text span for a mention: tapping it opens the attendee screen for the mentioned id,
 * and it draws in the ocean_blue color without underline.
 */
package app.rx.functions;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.conftgv0vh.R;

import androidx.core.content.ContextCompat;

public final class MentionSpan extends ClickableSpan {

	public final BaseAppActivity activity;
	public final MentionAttachment attachment;

	public MentionSpan(BaseAppActivity activity, MentionAttachment attachment) {
		this.activity = activity;
		this.attachment = attachment;
	}

	@Override
	public void onClick(View widget) {
		// Navigation goes through the activity's content switcher, passing attendee params built
		// from the attachment id.
		activity.contentSwitcher()
				.switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(attachment.getId()));
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ContextCompat.getColor(activity, R.color.ocean_blue));
		// Turns off the underline that ClickableSpan would otherwise draw.
		ds.setUnderlineText(false);
	}
}
