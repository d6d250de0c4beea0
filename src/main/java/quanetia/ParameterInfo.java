/*
 * Describes a parameter by its index, class and annotation array, and answers AnnotatedElement
 * lookups by scanning that array.
 */
package quanetia;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public final class ParameterInfo implements AnnotatedElement {
    public final int index;
    public final Class<?> type;
    public final Annotation[] annotations;

    public ParameterInfo(int index, Class<?> type, Annotation[] annotations) {
        this.index = index;
        this.type = type;
        this.annotations = annotations;
    }

    /**
     * Returns a fresh array of the same length, so callers that modify the result leave the stored
     * annotations untouched.
     */
    public final Annotation[] copyAnnotations() {
        Annotation[] out = new Annotation[annotations.length];
        System.arraycopy(annotations, 0, out, 0, out.length);
        return out;
    }

    @Override public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Linear search that compares annotation types by identity; the first match wins, and null
        // means none was found, which is also the result for an empty array.
        for (Annotation annotation : annotations) {
            if (annotationType == annotation.annotationType()) {
                return annotationType.cast(annotation);
            }
        }
        return null;
    }

    @Override public boolean isAnnotationPresent(Class<? extends Annotation> annotationType) {
        for (Annotation annotation : annotations) {
            if (annotationType == annotation.annotationType()) {
                return true;
            }
        }
        return false;
    }

    @Override public Annotation[] getAnnotations() {
        return copyAnnotations();
    }

    /**
     * No inherited annotations are tracked here, so the declared and the full set are the same
     * copied array.
     */
    @Override public Annotation[] getDeclaredAnnotations() {
        return copyAnnotations();
    }

    public Class<?> getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
