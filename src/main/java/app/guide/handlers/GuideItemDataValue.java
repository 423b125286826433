/*
 * Immutable value object holding an item with its feature id and feature type. The constructor
 * rejects nulls, and equality and hashing both use all three fields.
 */
package app.guide.handlers;

import android.os.Parcelable;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.guide.GuideItemFragment;

import java.util.Objects;

/**
 * Value holder for an item shown by GuideItemFragment together with its feature id and type.
 * @param <T> item type
 */
public final class GuideItemDataValue<T extends Identifiable & Parcelable> extends GuideItemFragment.ItemData<T> {
    public final T item;
    public final String featureId;
    public final String featureType;

    public GuideItemDataValue(T item, String featureId, String featureType) {
        // Each argument is checked before it is stored, so a null throws NullPointerException with
        // its message and no instance is built.
        Objects.requireNonNull(item, "Null item");
        this.item = item;
        Objects.requireNonNull(featureId, "Null featureId");
        this.featureId = featureId;
        Objects.requireNonNull(featureType, "Null featureType");
        this.featureType = featureType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ItemData is accepted and compared through its accessors, so another ItemData
        // implementation with the same three values counts as equal.
        if (o instanceof GuideItemFragment.ItemData) {
            GuideItemFragment.ItemData<?> that = (GuideItemFragment.ItemData<?>) o;
            return item.equals(that.item())
                    && featureId.equals(that.featureId())
                    && featureType.equals(that.featureType());
        }
        return false;
    }

    @Override
    public String featureId() {
        return featureId;
    }

    @Override
    public String featureType() {
        return featureType;
    }

    @Override
    public int hashCode() {
        // The item's hash is XORed with a fixed seed and multiplied by 1000003, then featureId's
        // hash is XORed in and the result multiplied again, then featureType's hash is XORed in.
        // Int overflow simply wraps, and equal field values always give equal hashes.
        return ((item.hashCode() ^ 0xf4243) * 1000003 ^ featureId.hashCode()) * 1000003 ^ featureType.hashCode();
    }

    @Override
    public T item() {
        return item;
    }

    @Override
    public String toString() {
        return "ItemData{item=" + item + ", featureId=" + featureId + ", featureType=" + featureType + "}";
    }
}
