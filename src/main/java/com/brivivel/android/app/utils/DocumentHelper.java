/*
 * Each call inflates one document row and fills it with the icon for the file's type, its name and
 * a readable size. It then hooks up the click listener and appends the row to the end of the given
 * layout, so rows appear in call order.
 */
package com.brivivel.android.app.utils;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.details.DetailsItemKt;
import com.brivivel.android.app.model.features.items.FileItem;

/**
 * Appends document rows (the file kind's icon, its name and size) to a details screen's
 * documents section.
 */
public class DocumentHelper {

    private final LinearLayout layout;

    public DocumentHelper(LinearLayout layout) {
        this.layout = layout;
    }

    public void addDocument(FileItem file, View.OnClickListener onClick) {
        // Inflated without attaching so the parent's layout params apply; the row is added
        // explicitly below.
        View row = LayoutInflater.from(layout.getContext()).inflate(R.layout.adapter_item_document, layout, false);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(DetailsItemKt.getType(file).getIconId());
        ((TextView) row.findViewById(R.id.name_text_view)).setText(file.getName());
        TextView sizeTextView = row.findViewById(R.id.size_text_view);
        // A size of zero or less counts as unknown, so the size text is hidden instead of showing
        // a formatted zero.
        if (file.getSize() > 0L) {
            sizeTextView.setText(Formatter.formatFileSize(layout.getContext(), file.getSize()));
        } else {
            sizeTextView.setVisibility(View.GONE);
        }
        row.setOnClickListener(onClick);
        layout.addView(row);
    }
}
