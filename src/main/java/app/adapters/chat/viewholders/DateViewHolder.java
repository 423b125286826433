/*
 * Binds a chat date-separator row. The item's Date becomes epoch milliseconds, which are written
 * to a single TextView either as the localized "today" string or as a date that includes the year.
 */
package app.adapters.chat.viewholders;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.ChatItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class DateViewHolder extends BaseViewHolderKt {
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(DateViewHolder.class, "dateView", "getDateView()Landroid/widget/TextView;", 0))};
    /**
     * Delegate for the date TextView. It is read through getValue with $$delegatedProperties[0],
     * the only entry of that array.
     */
    public final ReadOnlyProperty dateView$delegate = ViewBinderKt.bindView(this, R.id.message_group_text);

    public DateViewHolder(View view) {
        super(view);
    }
    @Override
    public void onBind(Object data) {
        // Casts the untyped item to ChatItem.DateItem, so binding any other item type to this
        // holder throws ClassCastException.
        onBind((ChatItem.DateItem) data);
    }

    public void onBind(ChatItem.DateItem dateItem) {
        // Milliseconds since the epoch, the form that both DateUtils calls take.
        long time = dateItem.getDate().getTime();
        TextView dateView = (TextView) this.dateView$delegate.getValue(this, $$delegatedProperties[0]);
        Context context = this.itemView.getContext();
        // Today's messages show the "today" string. Other days use DateUtils.formatDateTime with
        // DateUtils.FORMAT_SHOW_YEAR.
        dateView.setText(DateUtils.isToday(time) ? context.getString(R.string.today) : DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_YEAR));
    }
}
