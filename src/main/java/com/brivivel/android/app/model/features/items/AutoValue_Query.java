/*
 * Final query type. Its constructor passes its four values to the superclass unchanged and in
 * order.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

final class AutoValue_Query extends $AutoValue_Query {

    AutoValue_Query(
            String query,
            String type,
            String id,
            Map<String, Double> priority) {
        super(query, type, id, priority);
    }
}
