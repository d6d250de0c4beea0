/*
 * Copies the factory class and the ignore-create-exceptions flag from the annotation in populate,
 * ignoring the target class, then passes both to info.FactoryInfo in get.
 */
package app.reflect.meta;

public final class FactoryInfoBuilder 
	implements descriptor.DescriptorBuilder<annotations.FactoryAnnotation, Class<?>, info.FactoryInfo> {
	
	public Class<?> factoryClass;
	public boolean ignoreExceptions;
	
	@Override
	public void populate(final annotations.FactoryAnnotation a, final Class<?> target) {
		this.factoryClass = a.factoryClass();
		this.ignoreExceptions = a.ignoreCreateExceptions();
	}
	
	@Override
	public info.FactoryInfo get() {
		return new info.FactoryInfo(this.factoryClass, this.ignoreExceptions);
	}


}
