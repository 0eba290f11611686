package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a ViewModelFragment whose value survives the fragment's recreation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Retain {
}
