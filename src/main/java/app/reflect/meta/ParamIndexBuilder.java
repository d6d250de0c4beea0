/*
 * Saves the target parameter's reported index in populate, and get builds an info.ParamInfo from
 * that index alone.
 */
package app.reflect.meta;

public final class ParamIndexBuilder 
	implements descriptor.DescriptorBuilder<annotations.ParamIndexAnnotation, quanetia.ParameterInfo, info.ParamInfo> {
	
	public int index;
	
	@Override
	public void populate(final annotations.ParamIndexAnnotation a, final quanetia.ParameterInfo target) {
		this.index = target.getIndex();
	}
	
	@Override
	public info.ParamInfo get() {
		return new info.ParamInfo(this.index);
	}


}
