/*
 * Stand-in for Reductor (com.yheriatovych:reductor).
 * It can't be had: no registry serves it. Only the members that the code calls, written from them.
 */
package com.yheriatovych.reductor;

import com.yheriatovych.reductor.annotations.ActionCreator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Actions {
    private static final Map<Class<?>, Object> CREATORS = new ConcurrentHashMap<>();

    private Actions() {
    }

    /**
     * An implementation of an action creator interface: each method annotated with
     * ActionCreator.Action makes an Action of that type holding the method's arguments.
     */
    @SuppressWarnings("unchecked")
    public static <T> T from(final Class<T> actionCreator) {
        Object creator = CREATORS.get(actionCreator);
        if (creator == null) {
            creator = Proxy.newProxyInstance(actionCreator.getClassLoader(), new Class<?>[]{actionCreator},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            ActionCreator.Action annotation = method.getAnnotation(ActionCreator.Action.class);
                            if (annotation != null) {
                                return new Action(annotation.value(), args);
                            }
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "toString":
                                    return actionCreator.getName();
                                default:
                                    throw new UnsupportedOperationException(method + " is not an action creator");
                            }
                        }
                    });
            CREATORS.put(actionCreator, creator);
        }
        return (T) creator;
    }
}
