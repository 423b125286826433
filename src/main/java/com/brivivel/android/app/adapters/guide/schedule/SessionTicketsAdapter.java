/*
 * Shows SessionTicket rows from its own copy of the list, inflating one layout per row and binding
 * it through SessionTicketViewHolder. Two optional listeners are wired at bind time: one for the
 * whole row and one for the registration status view. Changing either listener triggers a full
 * rebind so visible rows pick up the new callback.
 */
package com.brivivel.android.app.adapters.guide.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.mvp.schedule.SessionTicket;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SessionTicketsAdapter extends RecyclerView.Adapter<SessionTicketViewHolder> {

    private final List<SessionTicket> items = new ArrayList<>();
    private Action1<SessionTicket> onTicketSelectedListener;
    private Action1<SessionTicket> onTicketModificationListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SessionTicket> items) {
        this.items.clear();
        // Copies the entries, so later changes to the caller's list do not alter what is shown
        // until setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnTicketModificationListener(Action1<SessionTicket> action) {
        this.onTicketModificationListener = action;
        notifyDataSetChanged();
    }

    public void setOnTicketSelectedListener(Action1<SessionTicket> action) {
        this.onTicketSelectedListener = action;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SessionTicketViewHolder holder, int position) {
        final SessionTicket sessionTicket = items.get(position);
        holder.onBindData(sessionTicket);

        // Clearing the listener when none is set keeps a recycled holder from firing the callback
        // from a previous binding.
        if (onTicketSelectedListener == null) {
            holder.itemView.setOnClickListener(null);
        } else {
            // The lambda captures this row's ticket, so the callback receives the ticket bound at
            // this position.
            holder.itemView.setOnClickListener(v -> onTicketSelectedListener.call(sessionTicket));
        }

        if (onTicketModificationListener == null) {
            holder.getSessionRegistrationStatusView().setOnClickListener(null);
        } else {
            holder.getSessionRegistrationStatusView().setOnClickListener(v -> onTicketModificationListener.call(sessionTicket));
        }
    }

    @Override
    public SessionTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.adapter_item_session_ticket, parent, false);

        return new SessionTicketViewHolder(view);
    }
}
