/*
 * A boolean that tracks whether it was assigned: set marks assignment, and toString prints True
 * only when set and value are both true.
 */
package app.media;

public class BoolFlag {
    public boolean set;
    public boolean value;

    public BoolFlag() {
    }

    @Override
    public String toString() {
        // An unset flag prints False whatever value holds.
        boolean val = false;

        if (set) {
            val = value;
        }

        if (val)
        {
            return "True";
        }

        return "False";
    }

    public BoolFlag(boolean value) {
        this.set = true;
        this.value = value;
    }

    public BoolFlag(Boolean value) {
    }
}
