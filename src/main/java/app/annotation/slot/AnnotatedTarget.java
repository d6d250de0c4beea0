package app.annotation.slot;

import java.lang.reflect.AnnotatedElement;

/**
 * Something to be filled, read through its annotations (its Slot).
 */
public interface AnnotatedTarget extends AnnotatedElement {
}
