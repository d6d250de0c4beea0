/*
 * Takes the method name and first parameter type name from the target in populate and hands them
 * to MethodTypeInfo in get.
 */
package app.reflect.meta;

import info.MethodTypeInfo;

import java.lang.reflect.Method;

public final class MethodTypeBuilder 
	implements descriptor.DescriptorBuilder<annotations.MethodTypeAnnotation, Method, MethodTypeInfo> {
	
	public String methodName;
	/**
	 * Name of the first parameter type
	 */
	public String paramTypeName;
	
	@Override
	public void populate(final annotations.MethodTypeAnnotation a, final Method target) {
		this.methodName = target.getName();
		// A zero-parameter method fails here with ArrayIndexOutOfBoundsException.
		this.paramTypeName = target.getParameterTypes()[0].getName();
	}
	
	@Override
	public MethodTypeInfo get() {
		return new MethodTypeInfo(this.methodName, this.paramTypeName);
	}


}
