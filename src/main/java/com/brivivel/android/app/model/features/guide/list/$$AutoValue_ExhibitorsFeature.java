/*
 * Holds the eight values of an exhibitors feature, the six common ones plus the exhibitors list
 * and the category groups, as a value. The constructor rejects only a null id. equals, hashCode
 * and toString walk all eight fields in the same order, so equal values compare equal and hash
 * alike, and a null field matches only null in the other instance.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link ExhibitorsFeature}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_ExhibitorsFeature extends ExhibitorsFeature {

    private final String type;

    private final String id;

    private final String name;

    private final String icon;

    private final String sorting;

    private final Map<String, Double> priority;

    private final List<Exhibitor> exhibitors;

    private final List<Group> categories;

    /**
     * Arguments are stored as passed, with the priority map and both lists kept by reference, so
     * later changes through the caller's references alter what the accessors return and the result
     * of equals and hashCode.
     */
    $$AutoValue_ExhibitorsFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Exhibitor> exhibitors,
            List<Group> categories) {
        this.type = type;
        // A null id throws NullPointerException with the message "Null id"; every other value may
        // be null.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.sorting = sorting;
        this.priority = priority;
        this.exhibitors = exhibitors;
        this.categories = categories;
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

    /**
     * May be null; no empty-list default is applied here.
     */
    @Override
    public List<Exhibitor> exhibitors() {
        return exhibitors;
    }

    @Override
    public List<Group> categories() {
        return categories;
    }

    @Override
    public String toString() {
        return "ExhibitorsFeature{"
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "icon=" + icon + ", "
                + "sorting=" + sorting + ", "
                + "priority=" + priority + ", "
                + "exhibitors=" + exhibitors + ", "
                + "categories=" + categories
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ExhibitorsFeature implementation can be equal, with its values read through its
        // accessors; null or another type gives false.
        if (o instanceof ExhibitorsFeature) {
            ExhibitorsFeature that = (ExhibitorsFeature) o;
            // Each nullable field matches when both sides are null or equals holds; id skips the
            // null guard because the constructor never stores null.
            return (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.icon == null ? that.icon() == null : this.icon.equals(that.icon()))
                    && (this.sorting == null ? that.sorting() == null : this.sorting.equals(that.sorting()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.exhibitors == null ? that.exhibitors() == null : this.exhibitors.equals(that.exhibitors()))
                    && (this.categories == null ? that.categories() == null : this.categories.equals(that.categories()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // h starts at 1; for each field in order it is multiplied by 1000003 and XORed with the
        // field's hash, 0 for null, with int overflow wrapping. With type "a", whose String hash
        // is 97, the first step gives 1000003 XOR 97 = 999970.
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
        h ^= (exhibitors == null) ? 0 : exhibitors.hashCode();
        h *= 1000003;
        h ^= (categories == null) ? 0 : categories.hashCode();
        return h;
    }
}
