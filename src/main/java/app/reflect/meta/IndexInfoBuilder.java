/*
 * Stores the index reported by the target parameter in populate and wraps it in an IndexInfo in
 * get; before populate it is 0.
 */
package app.reflect.meta;

import info.IndexInfo;

public final class IndexInfoBuilder 
	implements descriptor.DescriptorBuilder<annotations.IndexAnnotation, quanetia.ParameterInfo, IndexInfo> {
	
	public int index;
	
	@Override
	public void populate(final annotations.IndexAnnotation a, final quanetia.ParameterInfo target) {
		this.index = target.getIndex();
	}
	
	@Override
	public IndexInfo get() {
		final IndexInfo i = new IndexInfo(this.index);
		return i;
	}


}
