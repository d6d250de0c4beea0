/*
 * Narrows the members that the superclass filter picks for a target down to those whose slot
 * annotation lists the target's slot name. Each override first takes the superclass result, reads
 * the name from the target's Slot annotation, and keeps, in the superclass order, only members
 * whose ValueSlots array (value lookups) or PatternSlots array (pattern lookups) contains that
 * name.
 */
package app.annotation.filter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.annotation.core.AnnotatedMember;
import app.annotation.core.ProviderFactory;
import app.annotation.slot.AnnotatedTarget;
import app.annotation.slot.PatternSlots;
import app.annotation.slot.Slot;
import app.annotation.slot.ValueSlots;

// 只保留注解中声明了目标 Slot 值的成员
public class AnnotatedMemberFilter extends MemberFilter
{
	public AnnotatedMemberFilter(ProviderFactory factory) {
		super(factory);
	}

	@Override
	public Collection<AnnotatedMember> filterMethodsByValue(AnnotatedTarget value)
	{
		Collection<AnnotatedMember> beans = super.filterMethodsByValue(value);
		// List.contains compares with String.equals, so target slot "a" keeps a member declaring
		// {"a","b"}, drops one declaring {"A"}, and an empty declared array keeps nothing.
		String slot = value.getAnnotation(Slot.class).value();
		List<AnnotatedMember> ret = new ArrayList<AnnotatedMember>();
		for (AnnotatedMember bean : beans)
		{
			String[] slots = bean.getAnnotation(ValueSlots.class).value();
			if (Arrays.asList(slots).contains(slot)) ret.add(bean);
		}
		return ret;
	}

	@Override
	public Collection<AnnotatedMember> filterMethodsByPattern(AnnotatedTarget value)
	{
		Collection<AnnotatedMember> beans = super.filterMethodsByPattern(value);
		String slot = value.getAnnotation(Slot.class).value();
		List<AnnotatedMember> ret = new ArrayList<AnnotatedMember>();
		for (AnnotatedMember bean : beans)
		{
			String[] slots = bean.getAnnotation(PatternSlots.class).value();
			if (Arrays.asList(slots).contains(slot)) ret.add(bean);
		}
		return ret;
	}

	@Override
	public Collection<Field> filterFieldsByPattern(AnnotatedTarget value)
	{
		Collection<Field> beans = super.filterFieldsByPattern(value);
		String slot = value.getAnnotation(Slot.class).value();
		List<Field> ret = new ArrayList<Field>();
		for (Field bean : beans)
		{
			// Field.getAnnotation returns null when the annotation is absent, so every field the
			// superclass returns must carry PatternSlots or this call throws NullPointerException.
			String[] slots = bean.getAnnotation(PatternSlots.class).value();
			if (Arrays.asList(slots).contains(slot)) ret.add(bean);
		}
		return ret;
	}

	@Override
	public Collection<Field> filterFieldsByValue(AnnotatedTarget value)
	{
		Collection<Field> beans = super.filterFieldsByValue(value);
		String slot = value.getAnnotation(Slot.class).value();
		List<Field> ret = new ArrayList<Field>();
		for (Field bean : beans)
		{
			String[] slots = bean.getAnnotation(ValueSlots.class).value();
			if (Arrays.asList(slots).contains(slot)) ret.add(bean);
		}
		return ret;
	}
}
