/*
 * Takes the parameter index from the target and the stack slot from the annotation's stackIndex in
 * populate, then get passes both to info.ParamInfo.
 */
package app.reflect.meta;

public final class LocalVarInfoBuilder 
	implements descriptor.DescriptorBuilder<annotations.LocalVarAnnotation, quanetia.ParameterInfo, info.ParamInfo> {
	
	public int paramIndex;
	public int stackSlot;
	
	@Override
	public void populate(final annotations.LocalVarAnnotation a, final quanetia.ParameterInfo target) {
		this.paramIndex = target.getIndex();
		this.stackSlot = a.stackIndex();
	}
	
	@Override
	public info.ParamInfo get() {
		return new info.ParamInfo(this.paramIndex, this.stackSlot);
	}


}
