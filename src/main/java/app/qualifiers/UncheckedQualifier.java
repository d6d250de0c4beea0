package app.qualifiers;

import qualifiermeta.HierarchyMarker;
import qualifiermeta.ParentQualifiers;
import qualifiermeta.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The Unchecked qualifier. */
@ParentQualifiers(TypeUseMarker.class)
@HierarchyMarker
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface UncheckedQualifier {}
