/*
 * Base class for channel-list rows that share one layout. It binds the title and a square
 * conversation icon from the item's ConversationHelper, and exposes a getter for each row view so
 * subclasses can hide or fill them. It also implements SwipeMenuContainer for rows whose content
 * slides over a menu. Subclasses call super.onBind first, then set the last-message, date and menu
 * views. Each getter reads its view's delegate with a fixed index into $$delegatedProperties.
 */
package app.adapters.chat.viewholders.channels;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.channels.EventChannel;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.utils.ConversationHelper;
import com.brivivel.android.app.utils.DimensionUtilsKt;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.ToggleImageButton;
import com.brivivel.android.app.widget.notification.CounterFrameLayout;
import com.brivivel.android.app.widget.recyclerview.swipe.SwipeMenuContainer;
import com.brivivel.conftgv0vh.R;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public abstract class ChannelViewHolder<T extends EventChannel> extends BaseViewHolderKt<T> implements SwipeMenuContainer {
    /**
     * Property metadata passed to each delegate's getValue. The index a getter uses must match its
     * entry here: 0 contentView, 1 menuView, 2 menuItemMute, 3 menuItemLeave, 4 title, 5
     * lastMessageView, 6 newMessagesCounter, 7 icon, 8 lastActivityDate.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "contentView", "getContentView()Landroid/view/View;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "menuView", "getMenuView()Landroid/view/View;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "menuItemMute", "getMenuItemMute()Lcom/brivivel/android/app/widget/ToggleImageButton;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "menuItemLeave", "getMenuItemLeave()Landroid/widget/ImageButton;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "title", "getTitle()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "lastMessageView", "getLastMessageView()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "newMessagesCounter", "getNewMessagesCounter()Lcom/brivivel/android/app/widget/notification/CounterFrameLayout;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "icon", "getIcon()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(ChannelViewHolder.class, "lastActivityDate", "getLastActivityDate()Landroid/widget/TextView;", 0))};
    public final ReadOnlyProperty contentView$delegate = ViewBinderKt.bindView(this, R.id.conversation_content);
    public final ReadOnlyProperty iconView$delegate = ViewBinderKt.bindView(this, R.id.conversation_icon);
    public final ReadOnlyProperty lastActivityDateView$delegate = ViewBinderKt.bindView(this, R.id.conversation_activity_date);
    public final ReadOnlyProperty lastMessageView$delegate = ViewBinderKt.bindView(this, R.id.conversation_last_message);
    public final ReadOnlyProperty menuItemLeave$delegate = ViewBinderKt.bindView(this, R.id.conversation_menu_leave);
    public final ReadOnlyProperty menuItemMute$delegate = ViewBinderKt.bindView(this, R.id.conversation_menu_mute);
    /**
     * 52 dp converted to pixels. The same size is used as the icon's resize target and as the
     * placeholder size, so the placeholder and the loaded image share one square size.
     */
    public final int menuOffsetPx = DimensionUtilsKt.dpToPx(52);
    public final ReadOnlyProperty menuView$delegate = ViewBinderKt.bindView(this, R.id.conversation_menu);
    public final ReadOnlyProperty newMessagesCounter$delegate = ViewBinderKt.bindView(this, R.id.conversation_new_message_counter);
    public final ReadOnlyProperty titleView$delegate = ViewBinderKt.bindView(this, R.id.conversation_title);

    public ChannelViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(T item) {
        // The helper supplies the title, the placeholder and the icon URL; the first two are built
        // with the row's context.
        ConversationHelper conversationHelper = item.getConversationHelper();
        TextView titleView = getTitleView();
        titleView.setText(conversationHelper.getTitle(this.itemView.getContext()));
        // The placeholder is built at menuOffsetPx so that it matches the resized image below.
        Drawable conversationIconPlaceholder = conversationHelper.getConversationIconPlaceholder(this.itemView.getContext(), this.menuOffsetPx);
        RequestCreator request = PicassoProvider.Companion.get().load(conversationHelper.getConversationIconUrl());
        // centerCrop needs a resize target, and together they fill the square by trimming the
        // longer side of the image.
        request.resize(this.menuOffsetPx, this.menuOffsetPx);
        request.centerCrop();
        // One placeholder drawable is the placeholder and the error image.
        request.placeholder(conversationIconPlaceholder);
        request.error(conversationIconPlaceholder);
        // Index 7 is the icon entry. The null Callback means load results are not reported.
        request.into((ImageView) this.iconView$delegate.getValue(this, $$delegatedProperties[7]), null);
    }

    /**
     * Sets the listener on the content view only. Because setOnClickListener replaces any earlier
     * listener, calling this again on a recycled holder swaps in the new conversation and
     * callback. A null function1 leaves clicks without effect.
     */
    public final void bindClickListener(final Conversation conversation, final Function1<? super Conversation, Unit> function1) {
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1 function = function1;
                if (function != null) {
                    Unit unit = (Unit) function.invoke(conversation);
                }
            }
        });
    }

    /**
     * Subclasses that support swiping shift this view horizontally, and clicks are attached to it
     * in bindClickListener.
     */
    public final View getContentView() {
        return (View) this.contentView$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final TextView getLastActivityDate() {
        return (TextView) this.lastActivityDateView$delegate.getValue(this, $$delegatedProperties[8]);
    }

    public final TextView getLastMessageView() {
        return (TextView) this.lastMessageView$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public final ImageButton getMenuItemLeave() {
        return (ImageButton) this.menuItemLeave$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final ToggleImageButton getMenuItemMute() {
        return (ToggleImageButton) this.menuItemMute$delegate.getValue(this, $$delegatedProperties[2]);
    }

    /**
     * The menu container that subclasses hide in their constructor or show per bind;
     * ClosedChannelViewHolder reads its visibility and width for swiping.
     */
    public final View getMenuView() {
        return (View) this.menuView$delegate.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Hidden in the constructors of both subclasses shown here, so only rows of other types can
     * display the counter.
     */
    public final CounterFrameLayout getNewMessagesCounter() {
        return (CounterFrameLayout) this.newMessagesCounter$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public final TextView getTitleView() {
        return (TextView) this.titleView$delegate.getValue(this, $$delegatedProperties[4]);
    }
}
