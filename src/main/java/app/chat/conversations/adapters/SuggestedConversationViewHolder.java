package app.chat.conversations.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem;
import com.brivivel.android.app.model.chat.ConversationDescription;
import com.brivivel.android.app.model.chat.ConversationOutline;
import com.brivivel.android.app.utils.DimensionUtilsKt;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.conftgv0vh.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * Row for a suggested conversation, showing its title, icon and participant count.
 */
public final class SuggestedConversationViewHolder extends BaseViewHolderKt {
    public final ReadOnlyProperty iconView$delegate = ViewBinderKt.bindView(this, R.id.conversation_icon);
    public final ReadOnlyProperty titleView$delegate = ViewBinderKt.bindView(this, R.id.conversation_title);
    public final ReadOnlyProperty peopleView$delegate = ViewBinderKt.bindView(this, R.id.conversation_people_count);
    /**
     * Computed once per holder and passed as both dimensions of the icon request, so the loaded
     * image is always square.
     */
    public final int itemSize = DimensionUtilsKt.dpToPx(40);

    public SuggestedConversationViewHolder(View itemView) {
        super(itemView);
    }

    @Override 
    public void onBind(Object data) {
        SuggestedConversationListItem.SuggestedItem item = (SuggestedConversationListItem.SuggestedItem) data;
        ConversationOutline conversation = item.getConversation();
        Context context = this.itemView.getContext();
        ConversationDescription description = conversation.getDescription();
        ReadOnlyProperty readOnlyProperty = this.titleView$delegate;
        // Indices follow the array order: 0 icon, 1 title, 2 people count. Reordering the array
        // breaks every lookup in this method.
        KProperty[] properties = delegatedProperties;
        TextView titleView = (TextView) readOnlyProperty.getValue(this, properties[1]);
        String title = description.getTitle();
        // a missing or blank title falls back to the generic group name
        if (title == null || StringsKt.isBlank(title)) {
            title = null;
        }
        if (title == null) {
            title = context.getString(R.string.group);
        }
        titleView.setText(title);
        Picasso picasso = PicassoProvider.Companion.get();
        String picture = description.getPicture();
        // The picture goes through the same check as the title, so a blank URL reaches Picasso as
        // null, the same as a missing one.
        if (picture == null || StringsKt.isBlank(picture)) {
            picture = null;
        }
        RequestCreator creator = picasso.load(picture);
        int size = this.itemSize;
        creator.resize(size, size);
        creator.centerCrop();
        creator.placeholder(R.drawable.ic_group_conversation);
        creator.error(R.drawable.ic_group_conversation);
        // The count is the size of getParticipantIds(), so an empty list shows 0. It is set on
        // every bind because holders are reused.
        creator.into((ImageView) this.iconView$delegate.getValue(this, properties[0]), null);
        ((TextView) this.peopleView$delegate.getValue(this, properties[2])).setText(context.getString(R.string.number_of_people, Integer.valueOf(conversation.getParticipantIds().size())));
    }

    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(SuggestedConversationViewHolder.class, "iconView", "getIconView()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(SuggestedConversationViewHolder.class, "titleView", "getTitleView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(SuggestedConversationViewHolder.class, "peopleView", "getPeopleView()Landroid/widget/TextView;", 0))};
}
