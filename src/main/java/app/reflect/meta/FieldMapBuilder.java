/*
 * Gathers an attribute-to-field-name map over repeated populate calls and flattens it in get into
 * two parallel arrays for FieldMapInfo.
 */
package app.reflect.meta;

import info.FieldMapInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FieldMapBuilder 
	implements descriptor.DescriptorBuilder<annotations.FieldMapAnnotation, Field, FieldMapInfo> {
	
	/**
	 * Attribute name to field name.
	 */
	public final Map<String, String> fields;
	
	public FieldMapBuilder() {
		this.fields = new HashMap<>();
	}
	
	@Override
	public FieldMapInfo get() {
		// attrs[i] pairs with names[i]; their order follows HashMap iteration, and an empty map
		// yields two empty arrays.
		final String[] attrs = new String[this.fields.size()];
		final String[] names = new String[this.fields.size()];
		
		int i = 0;
		for(final Map.Entry<String, String> e: this.fields.entrySet()) {
			attrs[i] = e.getKey();
			names[i] = e.getValue();
			i += 1;
		}
		
		return new FieldMapInfo(attrs, names);
	}

	/**
	 * Maps the annotation's attribute name, or the field name when that is empty, to the field name.
	 */
	public void addField(final annotations.FieldMapAnnotation a, final Field target) {
		final String attributeName = a.attributeName();
		final String fieldName = target.getName();
		
		// For field id, attribute user_id maps user_id to id, while an empty attribute maps id to
		// id; a repeated key overwrites the earlier entry.
		if(attributeName.length() > 0) {
			this.fields.put(attributeName, fieldName);
		} else {
			this.fields.put(fieldName, fieldName);
		}
	}
	
	@Override
	public void populate(final annotations.FieldMapAnnotation a, final Field target) {
		addField(a, target);
	}


}
