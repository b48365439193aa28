/*
 * Stand-in for androidx.hilt:hilt-common 1.0.0-alpha (not served): the annotation that marks a
 * ViewModel constructor for Hilt. No processor reads it here; the committed *_AssistedFactory
 * classes are the code it would have produced.
 */
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
