/*
 * Holds the eight values of a partners feature, the six common ones plus sponsors and levels, as a
 * value. Only id is required at construction. All three value methods walk the fields with
 * sponsors before levels, the reverse of CompaniesFeature. Because hashCode mixes fields in order,
 * the same two lists would hash differently in the two classes, and their equals never match one
 * another since each accepts only its own type.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link PartnersFeature}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_PartnersFeature extends PartnersFeature {

    private final String type;

    private final String id;

    private final String name;

    private final String icon;

    private final String sorting;

    private final Map<String, Double> priority;

    private final List<Sponsor> sponsors;

    private final List<Group> levels;

    /**
     * The priority map and both lists are kept by reference, not copied, so changes through the
     * caller's references show in the accessors and change equality and the hash.
     */
    $$AutoValue_PartnersFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Sponsor> sponsors,
            List<Group> levels) {
        this.type = type;
        // A null id throws NullPointerException with the message "Null id"; all other arguments
        // may be null.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.sorting = sorting;
        this.priority = priority;
        this.sponsors = sponsors;
        this.levels = levels;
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
    public String name() {
        return name;
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public String sorting() {
        return sorting;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public List<Sponsor> sponsors() {
        return sponsors;
    }

    @Override
    public List<Group> levels() {
        return levels;
    }

    @Override
    public String toString() {
        return "PartnersFeature{"
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "icon=" + icon + ", "
                + "sorting=" + sorting + ", "
                + "priority=" + priority + ", "
                + "sponsors=" + sponsors + ", "
                + "levels=" + levels
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PartnersFeature implementation can be equal, with its values read through its
        // accessors; a null argument or any other type, CompaniesFeature included, reaches the
        // false return.
        if (o instanceof PartnersFeature) {
            PartnersFeature that = (PartnersFeature) o;
            // Nullable fields match when both are null or equals holds; id is compared directly
            // because it is never null.
            return (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.icon == null ? that.icon() == null : this.icon.equals(that.icon()))
                    && (this.sorting == null ? that.sorting() == null : this.sorting.equals(that.sorting()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.sponsors == null ? that.sponsors() == null : this.sponsors.equals(that.sponsors()))
                    && (this.levels == null ? that.levels() == null : this.levels.equals(that.levels()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Start at 1, then per field multiply by 1000003 and XOR in the field's hash, 0 for null,
        // letting int overflow wrap. With a null type the first step gives 1 times 1000003 =
        // 1000003, XOR 0, still 1000003, and the sponsors hash enters before the levels hash.
        int h = 1;
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (icon == null) ? 0 : icon.hashCode();
        h *= 1000003;
        h ^= (sorting == null) ? 0 : sorting.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (sponsors == null) ? 0 : sponsors.hashCode();
        h *= 1000003;
        h ^= (levels == null) ? 0 : levels.hashCode();
        return h;
    }
}
