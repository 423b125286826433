/*
 * Binds an attendee QR code entry to a row showing a title, a ticket description and the QR image.
 * The three views come from lazy view-binding delegates. Each delegate is read with the KProperty
 * at the matching index of $$delegatedProperties: 0 for the title, 1 for the description, 2 for
 * the QR image. onBind fills both text views first, each with a string resource fallback, then
 * starts a Picasso load of the QR image URL.
 */
package app.adapter.rx.attendee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.model.attendee.AttendeeQRCode;
import com.brivivel.android.app.model.attendee.QRCodeTicketInfo;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.karumi.dexter.R;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AttendeeQrViewHolder extends BaseViewHolderKt<AttendeeQRCode> {
    public final View itemView;

    public final ReadOnlyProperty titleView = ViewBinderKt.bindView(this, R.id.title);
    public final ReadOnlyProperty descriptionView = ViewBinderKt.bindView(this, com.brivivel.conftgv0vh.R.id.description);
    public final ReadOnlyProperty qrCodeView = ViewBinderKt.bindView(this, com.brivivel.conftgv0vh.R.id.qr_code_image);

    public AttendeeQrViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;

    }

    @Override
    public void onBind(AttendeeQRCode data) {
        AttendeeQRCode qrCode = data;
        String text;

        TextView textView = (TextView) this.titleView.getValue(this, $$delegatedProperties[0]);
        QRCodeTicketInfo registration = qrCode.getRegistration();
        if (registration != null) {
            text = registration.getAttendeeName();
        } else {
            text = null;
        }

        // This fallback covers both a missing registration and a registration whose attendee name
        // is null.
        if (text == null) {
            text = this.getContext().getString(com.brivivel.conftgv0vh.R.string.qr_code);
        }

        textView.setText(text);
        textView = (TextView) this.descriptionView.getValue(this, $$delegatedProperties[1]);
        registration = qrCode.getRegistration();

        if (registration != null) {
            // The ticket id and ticket name, joined by a line break, fill the ticket_id format;
            // for example, id 42 and name Standard become "42", a break, then "Standard".
            text = this.getContext().getString(com.brivivel.conftgv0vh.R.string.ticket_id, registration.getTicketId() + "\n" + registration.getTicketName());
        } else {
            text = null;
        }

        // getString does not return null, so this fallback applies only when there is no
        // registration.
        if (text == null) {
            text = this.getContext().getString(com.brivivel.conftgv0vh.R.string.contact_scan_message);
        }

        textView.setText(text);
        String url = qrCode.getUrl();
        // A blank or empty URL is passed to Picasso as null rather than as a string, so no load is
        // started for it.
        RequestCreator creator = PicassoProvider.Companion.get()
                .load(StringsKt.isBlank(url) ? null : url);
        // The QR code image is loaded without any placeholder
        creator.noPlaceholder();
        // The null callback means success or failure of the load is not reported back.
        creator.into((ImageView)this.qrCodeView.getValue(this, $$delegatedProperties[2]), null);
    }

    public static final KProperty[] $$delegatedProperties;

    static {
        // onBind reads this array by index, so its order must stay title, description, QR image.
        KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(AttendeeQrViewHolder.class, "titleView", "getTitleView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(AttendeeQrViewHolder.class, "descriptionView", "getDescriptionView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(AttendeeQrViewHolder.class, "qrCodeView", "getQrCodeView()Landroid/widget/ImageView;", 0))};
        $$delegatedProperties = properties;
    }
}
