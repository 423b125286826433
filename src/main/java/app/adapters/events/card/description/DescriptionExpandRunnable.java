/*
 * Brings a description holder's expandable panel and its show-more layout into line with each
 * other, reading isExpandable and isExpanded from the panel on every run.
 */
package app.adapters.events.card.description;

import android.view.View;

import com.brivivel.android.app.adapters.events.card.delegates.BaseDescriptionViewHolder;

public final class DescriptionExpandRunnable implements Runnable {
  public DescriptionExpandRunnable(BaseDescriptionViewHolder holder) {
    this.holder = holder;
  }
  // Collapses the panel behind a "show more" layout, or shows it fully when it needs no collapsing.
  @Override public final void run() {
    if (holder.vExpandablePanel.isExpandable() && !holder.vExpandablePanel.isExpanded()) {
      holder.vShowMoreLayout.setVisibility(View.VISIBLE);
      // Alpha is forced to 1 so the layout is fully opaque whatever alpha it had before.
      holder.vShowMoreLayout.setAlpha(1.0F);
      holder.vExpandablePanel.collapse(false);
      // The panel takes clicks only in this collapsed state; the other branch makes it
      // non-clickable.
      holder.vExpandablePanel.setClickable(true);
    } else {
      // Reached when the panel is already expanded or cannot expand; GONE removes the show-more
      // layout from layout as well as from view.
      holder.vExpandablePanel.expand(false);
      holder.vShowMoreLayout.setVisibility(View.GONE);
      holder.vExpandablePanel.setClickable(false);
    }
  }
  public final BaseDescriptionViewHolder holder;
}
