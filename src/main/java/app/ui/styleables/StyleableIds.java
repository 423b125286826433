/*
 * Holds fixed arrays of attribute resource ids in a set order, grouped per array; one array also
 * includes a platform attribute.
 */
package app.ui.styleables;

public final class StyleableIds {
    public static final int[] firstIds = new int[]{2130969796, 2130969797, 2130969808, 2130969809};
    public static final int[] secondIds = new int[]{2130969810};
    public static final int[] thirdIds = new int[]{2130968774, 2130968981, 2130969091, 2130969533};
    public static final int[] fourthIds = new int[]{2130968905};
    /**
     * Starts with the platform scaleType attribute, followed by twelve app-defined ids, for
     * thirteen entries.
     */
    public static final int[] fifthIds = new int[]{android.R.attr.scaleType, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501};
    public static final int[] sixthIds = new int[]{2130968652};
    public static final int[] seventhIds = new int[]{2130969841};
    public static final int[] eighthIds = new int[]{2130969818, 2130969844, 2130969846, 2130969848, 2130969860, 2130969861, 2130969862, 2130969868};
}
