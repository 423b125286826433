/*
 * Comparison function returning Integer that sorts groups by name and places the group with ID
 * "id_uncategorized" after the other groups.
 */
package app.rx.schedule;

import com.brivivel.android.app.model.features.items.Group;

import rx.functions.Func2;

public final class GroupOrder implements Func2<Group, Group, Integer> {

    public static final GroupOrder INSTANCE = new GroupOrder();

    @Override
    public Integer call(Group group1, Group group2) {
        // Example: comparing "id_uncategorized" with a group named "Talks" gives 1, and the
        // swapped order gives -1, so that group sinks to the end.
        if ("id_uncategorized".equals(group1.id())) {
            return 1;
        } else if ("id_uncategorized".equals(group2.id())) {
            return -1;
        } else {
            return group1.name().compareTo(group2.name());
        }
    }
}
