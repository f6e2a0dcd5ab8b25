package app.zalletix.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call is a statistics event: eventId names it, type 1 is a page view.
 * The screens also record these events through BPSDK themselves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BuriedPoint {

    int type();

    String eventId();
}
