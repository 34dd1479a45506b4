/*
 * Delivers events to methods marked @Subscribe, matching on an int tag and on the parameter type.
 * register scans the subscriber's class and its superclasses and stores the matching methods keyed
 * by object identity. deliver copies the registry under its lock, then invokes each method outside
 * the lock, checking before each call that the target is still registered. An exception thrown by
 * a subscriber method is logged, and delivery goes on to the remaining methods.
 */
package com.solvoza.assignation.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.solvoza.assignation.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide event bus. register collects the object's @Subscribe methods; post(tag, event) calls,
 * on the main thread, every registered method whose tag matches and whose parameter accepts the
 * event (an int parameter takes an Integer). A post from another thread is handed to the main
 * thread; on the main thread it is delivered before post returns.
 */
public class RxBus {

    /**
     * Holder idiom: the bus is created on the first getInstance, and class initialisation makes
     * that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final RxBus instance = new RxBus();
    }

    /**
     * An IdentityHashMap keys by ==, so two subscribers that are equals() still register
     * separately. Every access to the map synchronizes on the map itself.
     */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    /**
     * Tied to the main looper, so posts from background threads run there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Registering an object twice keeps one registration.
     */
    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Superclass methods count too, so @Subscribe methods declared in a base class are picked
        // up. Annotated methods whose parameter count is not exactly one are skipped silently.
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    // Lets private subscriber methods be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (subscribers) {
            // An object with no matching methods is still registered, with an empty list, and
            // receives nothing.
            subscribers.put(subscriber, methods);
        }
    }

    public void unRegister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final int tag, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(tag, event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(tag, event);
                }
            });
        }
    }

    private void deliver(int tag, Object event) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (subscribers) {
            // Delivery works on a snapshot, so a subscriber that registers or unregisters during
            // delivery does not disturb this loop.
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> target : targets) {
            for (Method method : target.getValue()) {
                // The tag is checked first, then the type. A method on tag 23 taking FinishEvent
                // also receives a PaySuccessEvent, because isInstance accepts subclasses.
                if (method.getAnnotation(Subscribe.class).tag() != tag
                        || !accepts(method.getParameterTypes()[0], event)) {
                    continue;
                }
                // A subscriber that unregistered while this post was being delivered gets no more.
                synchronized (subscribers) {
                    // break skips this target's remaining methods, and the outer loop moves on to
                    // the next target.
                    if (!subscribers.containsKey(target.getKey())) break;
                }
                try {
                    method.invoke(target.getKey(), event);
                } catch (InvocationTargetException ex) {
                    // The cause is unwrapped so the log shows the subscriber's own exception
                    // rather than the reflection wrapper.
                    Logger.e(ex.getCause(), "RxBus tag %d: %s", tag, method.getName());
                } catch (IllegalAccessException ex) {
                    Logger.e(ex, "RxBus tag %d: %s", tag, method.getName());
                }
            }
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        // A null event reaches any object-typed parameter but never a primitive one, because
        // invoke cannot unbox null.
        if (event == null) return !type.isPrimitive();
        // For example, a posted Integer 5 matches int and Integer parameters but not long.
        return wrap(type).isInstance(event);
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // A parameter cannot be void, so once the other seven primitives are ruled out only char
        // is left.
        return Character.class;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        // The class walk stops at platform classes, so their methods are never scanned.
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("kotlin.");
    }
}
