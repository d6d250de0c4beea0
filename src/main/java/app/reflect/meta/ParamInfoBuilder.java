/*
 * Combines the annotation's attribute with the target parameter's index in populate; get passes
 * the index, then the attribute, to info.ParamInfo.
 */
package app.reflect.meta;

public final class ParamInfoBuilder 
	implements descriptor.DescriptorBuilder<annotations.ParamAnnotation, quanetia.ParameterInfo, info.ParamInfo> {
	
	public String attribute;
	public int index;
	
	@Override
	public void populate(final annotations.ParamAnnotation a, final quanetia.ParameterInfo target) {
		this.attribute = a.attribute();
		this.index = target.getIndex();
	}
	
	@Override
	public info.ParamInfo get() {
		return new info.ParamInfo(this.index, this.attribute);
	}


}
