/*
 * Keeps only the annotated field's name from populate, ignoring the annotation, and returns it
 * wrapped in info.FieldNameInfo from get.
 */
package app.reflect.meta;

import java.lang.reflect.Field;

public final class FieldNameBuilder 
	implements descriptor.DescriptorBuilder<annotations.FieldAnnotation, Field, info.FieldNameInfo> {
	
	public String fieldName;
	
	@Override
	public void populate(final annotations.FieldAnnotation a, final Field target) {
		this.fieldName = target.getName();
	}
	
	@Override
	public info.FieldNameInfo get() {
		return new info.FieldNameInfo(this.fieldName);
	}


}
