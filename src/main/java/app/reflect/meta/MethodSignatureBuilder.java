/*
 * Stores the method name and the name of its first parameter type in populate, ignoring the
 * annotation, and returns them as a MethodSignatureInfo from get.
 */
package app.reflect.meta;

import info.MethodSignatureInfo;

import java.lang.reflect.Method;

public final class MethodSignatureBuilder 
	implements descriptor.DescriptorBuilder<annotations.MethodSignatureAnnotation, Method, MethodSignatureInfo> {
	
	/**
	 * Method name
	 */
	public String methodName;
	/**
	 * Name of the first parameter type
	 */
	public String paramTypeName;
	
	@Override
	public void populate(final annotations.MethodSignatureAnnotation a, final Method target) {
		this.methodName = target.getName();
		// Methods without parameters throw ArrayIndexOutOfBoundsException here.
		this.paramTypeName = target.getParameterTypes()[0].getName();
	}
	
	@Override
	public MethodSignatureInfo get() {
		return new MethodSignatureInfo(this.methodName, this.paramTypeName);
	}


}
