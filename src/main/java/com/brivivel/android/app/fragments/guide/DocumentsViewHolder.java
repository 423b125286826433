/*
 * Fills the documents section of a guide item: it clears the layout, then adds a "documents"
 * section header and one row per attached file. If the item has no files it hides the section.
 * Each row's click hands its FileItem to the callback passed into bind.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.GuideItem;
import app.guide.handlers.FileItemClickListener;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.DocumentHelper;

import java.util.List;

import rx.functions.Action1;

public class DocumentsViewHolder {

    /**
     * Used to read the section header string.
     */
    public final Context context;

    public @BindView(R.id.documents_layout) LinearLayout mDocumentsLayout;

    public DocumentsViewHolder(Context context) {
        this.context = context;
    }

    public void bind(GuideItem item, Action1<FileItem> onFileClick) {
        List<FileItem> files = item.getFiles();
        // Cleared first so repeated binds replace the rows instead of adding to them.
        mDocumentsLayout.removeAllViews();
        if (files != null && !files.isEmpty()) {
            mDocumentsLayout.setVisibility(View.VISIBLE);

            // The header is added before any file rows, so it always sits at the top of the
            // section.
            TextView descriptionHeader = BaseDetailsFragment.createSectionHeader(context.getString(R.string.documents), mDocumentsLayout);
            mDocumentsLayout.addView(descriptionHeader);

            for (FileItem documentFile : files) {
                // A new helper is made for each file, but every helper adds to the same documents
                // layout, so rows appear in list order.
                final DocumentHelper dh = new DocumentHelper(mDocumentsLayout);
                dh.addDocument(documentFile, new FileItemClickListener(onFileClick, documentFile));
            }
        } else {
            mDocumentsLayout.setVisibility(View.GONE);
        }
    }

}
