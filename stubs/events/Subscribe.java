// Stand-in for the greenrobot @Subscribe, renamed to events.Subscribe: marks a public one-parameter method
// as an event subscriber of ti.EventBus / ti.c_2.
package events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
