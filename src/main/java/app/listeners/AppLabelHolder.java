/*
 * Immutable value holder for one event entry in the favorites list, with a display name, a key, an
 * optional event card and an optional appearance. The constructor rejects a null name or id, so
 * equals, hashCode and toString use them without null checks. The card and appearance may be null
 * and are compared null-safely. Equality is checked against the EventHolder base type through its
 * getters.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.EventCard;

import app.util.MiscHelpers;

public final class AppLabelHolder extends FavoritesNotesByEventFragment.EventHolder {

    public final String name;
    public final String id;
    public final EventCard eventCard;
    public final Appearance appearance;

    public AppLabelHolder(String name, String id, EventCard eventCard, Appearance appearance) {
        // A null name or id fails here with a NullPointerException, before equals or hashCode can
        // run into it.
        if(name != null)
            this.name = name;
        else
            throw new NullPointerException("Null name");

        if(id != null)
            this.id = id;
        else
            throw new NullPointerException("Null id");

        this.eventCard = eventCard;
        this.appearance = appearance;
    }

    @Override
    public Appearance getAppearance() {
        return appearance;
    }

    @Override
    public EventCard getEventCard() {
        return eventCard;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this)
            return true;

        // Comparing against the base type lets any EventHolder implementation be equal to this one
        // when all four getter values match.
        if(!(other instanceof FavoritesNotesByEventFragment.EventHolder))
            return false;
        else {
            FavoritesNotesByEventFragment.EventHolder holder = (FavoritesNotesByEventFragment.EventHolder) other;
            return  (
                        this.name.equals(holder.getName()) &&
                        this.id.equals(holder.getKey()) &&
                        (
                            this.eventCard == null
                            ? holder.getEventCard() == null
                            : this.eventCard.equals(holder.getEventCard())
                        ) &&
                        (
                            this.appearance == null
                            ? holder.getAppearance() == null
                            : this.appearance.equals(holder.getAppearance())
                        )
                    );
        }
    }

    @Override
    public int hashCode() {
        // Mixes the four fields with multiplier 1000003 and XOR, in the same order as equals. A
        // null card or appearance contributes 0, so equal holders get equal hashes.
        int h = 1;
        h = h * 1000003 ^ this.name.hashCode();
        h = h * 1000003 ^ this.id.hashCode();
        h = h * 1000003 ^ (this.eventCard == null ? 0 : this.eventCard.hashCode());
        h = h * 1000003 ^ (this.appearance == null ? 0 : this.appearance.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return
            MiscHelpers
                .newBuilderFrom("EventHolder{name=")
                .append(name)
                .append(", id=")
                .append(id)
                .append(", eventCard=")
                .append(eventCard)
                .append(", appearance=")
                .append(appearance)
                .append("}")
                .toString();
    }
}
