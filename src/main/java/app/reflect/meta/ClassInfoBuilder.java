/*
 * Records the annotated class in populate, ignoring the annotation, and wraps it in an
 * info.ClassInfo when get is called.
 */
package app.reflect.meta;

public final class ClassInfoBuilder 
	implements descriptor.DescriptorBuilder<annotations.ClassAnnotation, Class<?>, info.ClassInfo> {
	
	public Class<?> classValue;
	
	@Override
	public void populate(final annotations.ClassAnnotation a, final Class<?> target) {
		this.classValue = target;
	}
	
	@Override
	public info.ClassInfo get() {
		return new info.ClassInfo(this.classValue);
	}


}
