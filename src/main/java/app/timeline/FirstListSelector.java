package app.timeline;

import s.x.c;

public final class FirstListSelector implements c {
    public static final FirstListSelector INSTANCE = new FirstListSelector();

    @Override
    public Object a(Object list1, Object list2, Object list3) {
        return list1;
    }
}
