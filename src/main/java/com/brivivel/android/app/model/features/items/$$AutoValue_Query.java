/*
 * Holds a query string with its type, id and priority map as final fields, and defines equality,
 * hashing and text output over all four in that order. The constructor throws
 * NullPointerException("Null id") for a missing id and accepts null for the rest.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * The value layer of {@link Query}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_Query extends Query {

    private final String query;

    private final String type;

    private final String id;

    private final Map<String, Double> priority;

    $$AutoValue_Query(
            String query,
            String type,
            String id,
            Map<String, Double> priority) {
        this.query = query;
        this.type = type;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.priority = priority;
    }

    @Override
    public String query() {
        return query;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public String toString() {
        return "Query{"
                + "query=" + query + ", "
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "priority=" + priority
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Query) {
            Query that = (Query) o;
            // Any Query whose accessors return equal values is equal. query and type may be null
            // on both sides, while id is compared directly.
            return (this.query == null ? that.query() == null : this.query.equals(that.query()))
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For query "q" (String hash 113) the first steps give 1000003 and then 1000003 ^ 113 =
        // 999986. type and id are then mixed in, each after a further multiply by 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (query == null) ? 0 : query.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        return h;
    }
}
