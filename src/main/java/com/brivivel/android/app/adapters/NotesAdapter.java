/*
 * Shows notes under group headers and lets the user select several of them. setGroupedItems
 * flattens each group into its name followed by its notes and hands that mixed list to the base
 * sectioned adapter. Selection lives in a SparseBooleanArray keyed by adapter position:
 * toggleSelection and selectView change it, and while any visible position is selected every note
 * row shows a checkable icon and a taller layout. Clicks and long clicks are passed on by position
 * to the OnNoteClickListener.
 */
package com.brivivel.android.app.adapters;

import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.note.TagsHelper;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.utils.TimeUtils;
import com.google.android.material.internal.CheckableImageButton;

import app.adapter.rx.NoteLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends BaseSectionedItemAdapter<NoteBriefcase> {

    /**
     * Scans positions 0 to getItemCount() - 1 and stops at the first selected one, so the cost
     * grows with the list and this runs twice per bound row.
     */
    private boolean isInSelectionMode() {
        for (int i = 0; i < getItemCount(); i++) {
            if (mSelectedItemsIds.get(i)) {
                return true;
            }
        }

        return false;
    }

    public interface OnNoteClickListener {
        void onNoteClick(int notePosition);

        void onNoteLongClick(int notePosition);
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.description) public TextView description;
        @BindView(R.id.tags_view) public ViewGroup tagsView;
        @BindView(R.id.time_view) public TextView timeView;
        @BindView(R.id.content) public View content;
        @BindView(R.id.selection_icon) public CheckableImageButton selectionIcon;

        public NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnNoteClickListener mOnNoteClickListener;
    /**
     * Holds only true entries, because selectView deletes a position instead of storing false;
     * size() is therefore the number of selected positions.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private LayoutInflater inflater;

    public NotesAdapter(BaseAppActivity activity) {
        super(activity);
        mSelectedItemsIds = new SparseBooleanArray();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SectionHeaderViewHolder createSectionHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(getSectionHeaderLayout(), parent, false);
        return new SectionHeaderViewHolder(view);
    }

    public List<Object> getItems() {
        return items;
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Hands out the live array, so a caller's changes alter the selection directly.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Always returns true, so the long click counts as handled even with no listener set.
     */
    public boolean handleNoteLongClick(int note, View apiEntityView) {
        if (mOnNoteClickListener != null) {
            mOnNoteClickListener.onNoteLongClick(note);
        }

        return true;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only note rows are bound here; any other holder type is left unchanged.
        if (holder instanceof NoteViewHolder) {
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            NoteBriefcase item = getItem(position);

            // In selection mode the icon's checked state mirrors this position's entry; otherwise
            // it is reset and hidden so a recycled row shows no stale check.
            if (isInSelectionMode()) {
                noteViewHolder.selectionIcon.setVisibility(View.VISIBLE);
                noteViewHolder.selectionIcon.setChecked(mSelectedItemsIds.get(position));
            } else {
                noteViewHolder.selectionIcon.setChecked(false);
                noteViewHolder.selectionIcon.setVisibility(View.GONE);
            }

            noteViewHolder.description.setMaxLines(2);
            noteViewHolder.description.setText(item.attrs().text());

            // time
            String timeString = TimeUtils.formatDateTime(context, item.timestamp());
            noteViewHolder.timeView.setText(timeString);

            // Tags are cleared first because the holder may be recycled and still hold the
            // previous note's tag.
            noteViewHolder.tagsView.removeAllViews();

            // Selection mode switches content and description to wrap their text from the top
            // start, and forceLayout asks for a fresh measure with these params.
            if (isInSelectionMode()) {
                noteViewHolder.content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                noteViewHolder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                noteViewHolder.description.setGravity(Gravity.START | Gravity.TOP);
                noteViewHolder.content.forceLayout();
            }

            // A note gets at most one tag, built from its target; rows without a target hide the
            // tag area.
            if (item.getTarget() != null) {
                Bookmarkable target = item.getTarget();
                noteViewHolder.tagsView.addView(TagsHelper.createTagView(target, noteViewHolder.tagsView));
                noteViewHolder.tagsView.setVisibility(View.VISIBLE);
            } else {
                noteViewHolder.tagsView.setVisibility(View.GONE);
            }

            // The click reports the position captured at bind time.
            noteViewHolder.itemView.setOnClickListener(v -> {
                if (mOnNoteClickListener != null) {
                    mOnNoteClickListener.onNoteClick(position);
                }
            });
            noteViewHolder.itemView.setOnLongClickListener(new NoteLongClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_item_note, parent, false);

        return new NoteViewHolder(view);
    }

    /**
     * Replacing the array rather than clearing it also drops any reference handed out by
     * getSelectedIds, and the full refresh hides every selection icon.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * entering is read before the change: selecting the first item must redraw every row to show
     * the icons, later changes redraw only that row. Example: nothing selected, toggle 3 gives
     * put(3, true) and notifyDataSetChanged; toggling 5 next gives notifyItemChanged(5).
     */
    private void selectView(int position, boolean value) {
        boolean entering = mSelectedItemsIds.size() == 0;

        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        if (entering)
            notifyDataSetChanged();
        else
            notifyItemChanged(position);
    }

    /**
     * Example: groups A with n1 and n2 and B with n3 become ["A", n1, n2, "B", n3]. The raw cast
     * lets this mixed list of names and notes pass where the base expects its item type.
     */
    public void setGroupedItems(List<NotesFragment.NoteGroup> notes) {
        List<Object> newItems = new ArrayList<>();
        for (NotesFragment.NoteGroup noteGroup : notes) {
            newItems.add(noteGroup.name());
            newItems.addAll(noteGroup.notes());
        }

        setItems((List) newItems);
    }

    public void setOnNoteClickListener(OnNoteClickListener listener) {
        mOnNoteClickListener = listener;
    }

    /**
     * An absent position reads as false, so toggling an unselected position selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }
}
