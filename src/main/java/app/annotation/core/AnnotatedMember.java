package app.annotation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * A method of a provider, read through its annotations.
 */
public class AnnotatedMember {
    public final Method method;

    public AnnotatedMember(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public <A extends Annotation> A getAnnotation(Class<A> type) {
        return method.getAnnotation(type);
    }
}
