package descriptor;

import java.lang.annotation.Annotation;

/**
 * Builds a description R from annotations A found on targets T: populate once per annotated
 * target, then get.
 */
public interface DescriptorBuilder<A extends Annotation, T, R> {
    void populate(A annotation, T target);

    R get();
}
