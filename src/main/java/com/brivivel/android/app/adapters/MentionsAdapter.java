/*
 * Shows attendees as rows with avatar, name, company and position, for picking a mention. swap
 * installs a new list and redraws everything; stable row ids come from mapping each attendee's
 * string id through an IdGenerator. Row clicks hand the attendee at that position to the listener
 * set with setOnItemClickListener. The company and position hide flags are read during binding.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class MentionsAdapter extends RecyclerView.Adapter<MentionsAdapter.MentionsViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Turns attendee string ids into the long ids that getItemId must return once stable ids are
     * on.
     */
    private final IdGenerator<String> idGenerator;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing binds until swap is called.
     */
    private List<AttendeeStripped> items;
    private Action1<AttendeeStripped> onItemClickListener;
    private boolean hideProfileCompany;
    private boolean hideProfilePosition;
    /**
     * One placeholder cache is shared by every row this adapter binds.
     */
    private final AvatarLoader.Cache mAvatarCache;

    public MentionsAdapter(Context context) {
        this.context = context;
        this.items = Collections.emptyList();
        this.inflater = LayoutInflater.from(context);
        mAvatarCache = new AvatarLoader.Cache();
        idGenerator = new IdGenerator<>();

        // With stable ids, RecyclerView can match old and new rows by getItemId after
        // notifyDataSetChanged instead of treating every row as new.
        setHasStableIds(true);
    }

    @Override
    public MentionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adapter_item_attendee_mention, parent, false);

        return new MentionsViewHolder(view);
    }

    public AttendeeStripped getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return idGenerator.getId(items.get(position).id());
    }

    public void setOnItemClickListener(Action1<AttendeeStripped> listener) {
        onItemClickListener = listener;
    }

    /**
     * Nothing is notified here, so the flags only affect rows bound after this call; call before
     * swap or trigger a refresh to apply them to visible rows.
     */
    public void setProfileFieldsVisibility(boolean hideProfileCompany, boolean hideProfilePosition) {
        this.hideProfileCompany = hideProfileCompany;
        this.hideProfilePosition = hideProfilePosition;
    }

    /**
     * The given list is kept by reference, not copied, and every row is redrawn.
     */
    public void swap(List<AttendeeStripped> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MentionsViewHolder holder, int position) {
        AttendeeStripped item = getItem(position);

        Utils.setValueOrHide(item.name(), holder.name);

        Utils.setValueOrHide(item.company(), holder.company, hideProfileCompany);

        Utils.setValueOrHide(item.position(), holder.position, hideProfilePosition);

        AvatarLoader.with(context)
                .forItem(item)
                .resize(holder.dSize)
                .placeholderCache(mAvatarCache, holder)
                .into(holder.icon);

        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks; with no listener set the click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.call(getItem(position));
            }
        });
    }

    public static class MentionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon) public RoundedImageView icon;
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.position) public TextView position;
        @BindView(R.id.company) public TextView company;
        /**
         * Filled by the generated binding from the small_photo_size dimension and used to size the
         * avatar request.
         */
        @BindDimen(R.dimen.small_photo_size) public int dSize;

        public MentionsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
