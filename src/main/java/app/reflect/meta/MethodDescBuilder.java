/*
 * Captures the method name and its first parameter type's name in populate and returns them as a
 * MethodDescInfo from get.
 */
package app.reflect.meta;

import info.MethodDescInfo;

import java.lang.reflect.Method;

public final class MethodDescBuilder 
	implements descriptor.DescriptorBuilder<annotations.MethodAnnotation, Method, MethodDescInfo> {
	
	public String methodName;
	public String paramTypeName;
	
	@Override
	public void populate(final annotations.MethodAnnotation a, final Method target) {
		this.methodName = target.getName();
		// A method with no parameters makes this throw ArrayIndexOutOfBoundsException.
		this.paramTypeName = target.getParameterTypes()[0].getName();
	}
	
	@Override
	public MethodDescInfo get() {
		final MethodDescInfo md = new MethodDescInfo(this.methodName, this.paramTypeName);
		return md;
	}


}
