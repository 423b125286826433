package com.brivivel.android.app.data;

import com.brivivel.android.app.model.features.items.FileItem;

import java.util.List;

/**
 * An item of a guide feature, as lists, details, notes and analytics see it.
 */
public interface GuideItem extends Identifiable {

    String getType();

    String getFeatureId();

    String getTitle();

    String getIconUrl();

    List<FileItem> getFiles();
}
