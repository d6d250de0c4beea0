/*
 * Records the method name and parameter types in populate; get passes the name, the parameter
 * count and the types to info.MethodParamsInfo.
 */
package app.reflect.meta;

import java.lang.reflect.Method;

public final class MethodParamsBuilder 
	implements descriptor.DescriptorBuilder<annotations.MethodParamsAnnotation, Method, info.MethodParamsInfo> {
	
	public String methodName;
	public Class<?>[] paramTypes;
	
	@Override
	public void populate(final annotations.MethodParamsAnnotation a, final Method target) {
		this.methodName = target.getName();
		this.paramTypes = target.getParameterTypes();
	}
	
	@Override
	public info.MethodParamsInfo get() {
		// Before populate, paramTypes is null and this throws.
		return new info.MethodParamsInfo(this.methodName, this.paramTypes.length, this.paramTypes);
	}


}
