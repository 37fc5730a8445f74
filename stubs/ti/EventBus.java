// Stand-in for the (renamed) greenrobot EventBus: one process-wide registry that delivers
// posted events on the main thread to methods marked @ti.m_2, @events.Subscribe or @event.Subscribe.
package ti;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final String TAG = "EventBus";

    /** The annotations that mark a subscriber method. */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Annotation>[] SUBSCRIBE_ANNOTATIONS =
            new Class[]{m_2.class, events.Subscribe.class, event.Subscribe.class};

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    EventBus() {
    }

    /** getDefault(): the single shared bus (also reached as ti.c_2.c()). */
    public static EventBus c() {
        return DEFAULT;
    }

    /** register(subscriber): adds every public one-parameter method marked as a subscriber. */
    public synchronized void q(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return; // already registered
            }
        }
        for (Method method : findSubscriberMethods(subscriber.getClass())) {
            subscriptions.add(new Subscription(subscriber, method));
        }
    }

    /** unregister(subscriber): removes all of its subscriber methods. */
    public synchronized void t(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                s.active = false;
                subscriptions.remove(s);
            }
        }
    }

    /** post(event): calls every subscriber whose parameter type accepts the event, on the main thread. */
    public void l(Object event) {
        if (event == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription s : subscriptions) {
            if (!s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                continue;
            }
            if (onMain) {
                deliver(s, event);
            } else {
                mainHandler().post(() -> deliver(s, event));
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void deliver(Subscription s, Object event) {
        if (!s.active) {
            return; // unregistered while the event was on its way
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Subscriber " + s.method + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Cannot call subscriber " + s.method, e);
        }
    }

    /** Walks the class and its app superclasses; an overridden method is listed once (the call is virtual). */
    private static List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!Modifier.isPublic(m.getModifiers()) || Modifier.isStatic(m.getModifiers())
                        || m.getParameterCount() != 1 || m.isBridge() || m.isSynthetic()
                        || !isSubscriber(m)) {
                    continue;
                }
                String key = m.getName() + "(" + m.getParameterTypes()[0].getName() + ")";
                if (seen.add(key)) {
                    m.setAccessible(true); // the declaring class may be package-private
                    found.add(m);
                }
            }
        }
        return found;
    }

    private static boolean isSubscriber(Method m) {
        for (Class<? extends Annotation> a : SUBSCRIBE_ANNOTATIONS) {
            if (m.isAnnotationPresent(a)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("androidx.") || n.startsWith("kotlin.");
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }
}
