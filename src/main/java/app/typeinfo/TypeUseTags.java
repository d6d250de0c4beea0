/*
 * Annotation readable through reflection on type uses and type parameters. Its required value is a
 * string array, and it is documented in Javadoc.
 */
package app.typeinfo;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
public @interface TypeUseTags {

    String[] value();
}
