/*
 * Looks up the documents layout by id, checks that it is a LinearLayout, and stores it in the view
 * holder's field. unbind clears it again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

/**
 * Binds the DocumentsViewHolder layout into its public field and clears it again in unbind.
 */
public class DocumentsViewHolder_ViewBinding implements Unbinder {
  private DocumentsViewHolder target;

  public DocumentsViewHolder_ViewBinding(DocumentsViewHolder target, View source) {
    this.target = target;

    target.mDocumentsLayout = Utils.findRequiredViewAsType(source, R.id.documents_layout, "field 'mDocumentsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DocumentsViewHolder target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocumentsLayout = null;
  }
}
