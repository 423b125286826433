/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

import java.util.Arrays;

/**
 * A dispatched action: its type and the values it carries, in the order the creator took them.
 */
public class Action {
    public final String type;
    public final Object[] values;

    public Action(String type, Object[] values) {
        this.type = type;
        this.values = values != null ? values : new Object[0];
    }

    public static Action create(String type, Object... values) {
        return new Action(type, values);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(int index) {
        return (T) values[index];
    }

    @Override
    public String toString() {
        return "Action{" + type + ", " + Arrays.toString(values) + "}";
    }
}
