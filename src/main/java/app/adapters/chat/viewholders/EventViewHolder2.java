/*
 * Binds a chat row saying a connection was made at an event. Picasso loads the event's icon into
 * an ImageView, and the event's name is placed into the you_connected_at_event string shown in a
 * TextView. Both views are reached through delegates with $$delegatedProperties: index 1 for the
 * icon and index 0 for the name view.
 */
package app.adapters.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.ChatItem;
import com.brivivel.android.app.model.chat.ConversationEvent;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.zoom.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class EventViewHolder2 extends BaseViewHolderKt {
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(EventViewHolder2.class, "titleView", "getTitleView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(EventViewHolder2.class, "iconView", "getIconView()Landroid/widget/ImageView;", 0))};
    public final ReadOnlyProperty iconView$delegate = ViewBinderKt.bindView(this, com.karumi.dexter.R.id.icon);
    public final ReadOnlyProperty nameView$delegate = ViewBinderKt.bindView(this, R.id.name);

    public EventViewHolder2(View view) {
        super(view);
    }
    @Override
    public void onBind(Object data) {
        // Casts to ChatItem.EventItem, so any other item type fails here with ClassCastException.
        onBind((ChatItem.EventItem) data);
    }

    public void onBind(ChatItem.EventItem eventItem) {
        ConversationEvent event = eventItem.getEvent();
        Picasso picasso = PicassoProvider.Companion.get();
        String icon = event.getIcon();
        // An icon string that StringsKt.isBlank accepts is replaced with null before the request is
        // built.
        if (StringsKt.isBlank(icon)) {
            icon = null;
        }
        // Given a null path, Picasso starts no download and shows the placeholder, so a blank icon
        // ends up as placeholder_event.
        RequestCreator request = picasso.load(icon);
        // The same placeholder_event drawable is the placeholder and the error image.
        request.placeholder(com.brivivel.conftgv0vh.R.drawable.placeholder_event);
        request.error(com.brivivel.conftgv0vh.R.drawable.placeholder_event);
        // fit() scales the image to the ImageView's measured size, so the load waits until the
        // view has been laid out.
        request.fit();
        // The null Callback means nothing is notified when the load succeeds or fails.
        request.into((ImageView) this.iconView$delegate.getValue(this, $$delegatedProperties[1]), null);
        ((TextView) this.nameView$delegate.getValue(this, $$delegatedProperties[0])).setText(getContext().getString(com.brivivel.conftgv0vh.R.string.you_connected_at_event, event.getName()));
    }
}
