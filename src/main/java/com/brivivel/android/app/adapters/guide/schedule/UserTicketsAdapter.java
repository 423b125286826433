/*
 * Shows UserTicket rows, each with the attendee name, a line made of the ticket id and ticket
 * name, and a selection checkmark. The adapter keeps its own copy of the list, inflates one layout
 * per row and lets the nested ViewHolder fill the views from the ticket's RegistrationTicket. An
 * optional selection listener is attached to each row at bind time, and setting it rebinds all
 * rows.
 */
package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.UserTicket;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UserTicketsAdapter extends RecyclerView.Adapter<UserTicketsAdapter.ViewHolder> {

    private final List<UserTicket> items = new ArrayList<>();
    private Action1<UserTicket> onTicketSelectedListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<UserTicket> items) {
        this.items.clear();
        // Copying the entries decouples the shown list from later changes to the caller's list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnTicketSelectedListener(Action1<UserTicket> action) {
        this.onTicketSelectedListener = action;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserTicket userTicket = items.get(position);
        holder.onBindData(userTicket);

        // A null listener clears any click handler left on a recycled row.
        if (onTicketSelectedListener == null) {
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(v -> onTicketSelectedListener.call(userTicket));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.adapter_item_ticket, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The view fields are annotated for ButterKnife, and onBindData assumes they are bound by the
     * time it runs.
     */
    public static class ViewHolder extends AbstractItemViewHolder<UserTicket> {

        @BindView(R.id.checkmark_view)
        public ImageView checkmarkView;
        @BindView(R.id.ticket_description)
        public TextView ticketDescriptionView;
        @BindView(R.id.ticket_name)
        public TextView ticketNameView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(UserTicket item) {
            final RegistrationTicket registrationTicket = item.getTicket();

            ticketNameView.setText(registrationTicket.getAttendeeName());

            final Context context = itemView.getContext();
            final String ticketId = context.getString(R.string.ticket_id, registrationTicket.getId());
            // The description joins the formatted ticket_id string and the ticket name with ", ",
            // giving "<ticket id text>, <ticket name>".
            ticketDescriptionView.setText(String.format("%s, %s", ticketId, registrationTicket.getTicketName()));

            // INVISIBLE rather than GONE keeps the checkmark's space, so the row layout does not
            // shift as selection changes.
            checkmarkView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
