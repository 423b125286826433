/*
 * Holds a place's coordinates, text, grouping and ranking values in final fields, returns them
 * through accessors, and defines equality, hashing and text output over all twelve. lat and lng
 * are primitive doubles and so always carry a number, id must be non-null, and the rest may be
 * null. equals and hashCode both work on the raw bit patterns of the doubles, so the two methods
 * agree.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link Place}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_Place extends Place {

    /**
     * A primitive with no null state, so a caller without a coordinate still has to pass some
     * number.
     */
    private final double lat;

    private final double lng;

    private final String address;

    private final String description;

    private final String name;

    private final String type;

    private final String id;

    private final Map<String, Double> priority;

    private final String featureId;

    private final String placeholderIcon;

    /**
     * group is a list of strings and placeGroup a single Group object. The two are stored and
     * compared independently, and nothing here keeps them in step.
     */
    private final List<String> group;

    private final Group placeGroup;

    $$AutoValue_Place(
            double lat,
            double lng,
            String address,
            String description,
            String name,
            String type,
            String id,
            Map<String, Double> priority,
            String featureId,
            String placeholderIcon,
            List<String> group,
            Group placeGroup) {
        // The values before id are assigned first, but a null id then throws
        // NullPointerException("Null id") and no instance is produced.
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.description = description;
        this.name = name;
        this.type = type;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.priority = priority;
        this.featureId = featureId;
        this.placeholderIcon = placeholderIcon;
        this.group = group;
        this.placeGroup = placeGroup;
    }

    @Override
    public double lat() {
        return lat;
    }

    @Override
    public double lng() {
        return lng;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String name() {
        return name;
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
    public String featureId() {
        return featureId;
    }

    @Override
    public String placeholderIcon() {
        return placeholderIcon;
    }

    @Override
    public List<String> group() {
        return group;
    }

    @Override
    public Group placeGroup() {
        return placeGroup;
    }

    @Override
    public String toString() {
        // Doubles appear in Double.toString form, so lat 1.0 prints as "lat=1.0"; absent strings
        // print as "null".
        return "Place{"
                + "lat=" + lat + ", "
                + "lng=" + lng + ", "
                + "address=" + address + ", "
                + "description=" + description + ", "
                + "name=" + name + ", "
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "priority=" + priority + ", "
                + "featureId=" + featureId + ", "
                + "placeholderIcon=" + placeholderIcon + ", "
                + "group=" + group + ", "
                + "placeGroup=" + placeGroup
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Place) {
            Place that = (Place) o;
            // Compares the bit patterns from Double.doubleToLongBits rather than using ==, so NaN
            // equals NaN and 0.0 differs from -0.0. This matches how hashCode folds the same bits.
            return Double.doubleToLongBits(this.lat) == Double.doubleToLongBits(that.lat())
                    && Double.doubleToLongBits(this.lng) == Double.doubleToLongBits(that.lng())
                    && (this.address == null ? that.address() == null : this.address.equals(that.address()))
                    && (this.description == null ? that.description() == null : this.description.equals(that.description()))
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.featureId == null ? that.featureId() == null : this.featureId.equals(that.featureId()))
                    && (this.placeholderIcon == null ? that.placeholderIcon() == null : this.placeholderIcon.equals(that.placeholderIcon()))
                    && (this.group == null ? that.group() == null : this.group.equals(that.group()))
                    && (this.placeGroup == null ? that.placeGroup() == null : this.placeGroup.equals(that.placeGroup()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit pattern to 32 bits by XORing its high half into its low half. For lat
        // 1.0 the bits are 0x3FF0000000000000, giving 0x3FF00000 = 1072693248. 0.0 gives 0 while
        // -0.0 gives Integer.MIN_VALUE, consistent with equals treating them as different.
        h ^= (int) ((Double.doubleToLongBits(lat) >>> 32) ^ Double.doubleToLongBits(lat));
        h *= 1000003;
        h ^= (int) ((Double.doubleToLongBits(lng) >>> 32) ^ Double.doubleToLongBits(lng));
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        // id is hashed without a null check because the constructor guarantees it is present.
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (featureId == null) ? 0 : featureId.hashCode();
        h *= 1000003;
        h ^= (placeholderIcon == null) ? 0 : placeholderIcon.hashCode();
        h *= 1000003;
        h ^= (group == null) ? 0 : group.hashCode();
        h *= 1000003;
        h ^= (placeGroup == null) ? 0 : placeGroup.hashCode();
        return h;
    }
}
