/*
 * Holds the eight values of a map feature and gives them value semantics. The constructor stores
 * each argument as passed and rejects only a null id. equals, hashCode and toString walk the same
 * eight fields in the same order, so instances with equal fields compare equal and hash alike, and
 * a null field matches only a null field on the other side.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link MapFeature}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_MapFeature extends MapFeature {

    private final String type;

    private final String id;

    private final String name;

    private final String icon;

    private final String sorting;

    private final Map<String, Double> priority;

    private final List<Place> places;

    private final List<Group> groups;

    /**
     * The priority map and the two lists are stored by reference, not copied, so later changes
     * made through the caller's references show in the accessors and alter equals and hashCode.
     */
    $$AutoValue_MapFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Place> places,
            List<Group> groups) {
        this.type = type;
        // A null id throws NullPointerException with the message "Null id"; every other argument
        // may be null.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.sorting = sorting;
        this.priority = priority;
        this.places = places;
        this.groups = groups;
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
    public List<Place> places() {
        return places;
    }

    @Override
    public List<Group> groups() {
        return groups;
    }

    @Override
    public String toString() {
        return "MapFeature{"
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "icon=" + icon + ", "
                + "sorting=" + sorting + ", "
                + "priority=" + priority + ", "
                + "places=" + places + ", "
                + "groups=" + groups
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The test is against the abstract MapFeature, so any implementation of it can be equal,
        // with its values read through its accessors. A null argument fails instanceof and reaches
        // the false return.
        if (o instanceof MapFeature) {
            MapFeature that = (MapFeature) o;
            // id needs no null guard here because the constructor never lets it be null.
            return (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.icon == null ? that.icon() == null : this.icon.equals(that.icon()))
                    && (this.sorting == null ? that.sorting() == null : this.sorting.equals(that.sorting()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.places == null ? that.places() == null : this.places.equals(that.places()))
                    && (this.groups == null ? that.groups() == null : this.groups.equals(that.groups()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field in order multiplies by 1000003 and XORs in the field's
        // hash, 0 for null, letting int overflow wrap. With a null type the first step gives 1
        // times 1000003 = 1000003, XOR 0, still 1000003.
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
        h ^= (places == null) ? 0 : places.hashCode();
        h *= 1000003;
        h ^= (groups == null) ? 0 : groups.hashCode();
        return h;
    }
}
