/*
 * Final photo gallery feature type. Its package-private constructor passes all seven values, in
 * the same order, to the superclass and adds nothing else.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;
import java.util.Map;

final class AutoValue_PhotoGalleryFeature extends $AutoValue_PhotoGalleryFeature {

    AutoValue_PhotoGalleryFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Photo> photos) {
        super(type, id, name, icon, sorting, priority, photos);
    }
}
