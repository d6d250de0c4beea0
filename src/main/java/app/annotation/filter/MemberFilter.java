/*
 * Uses reflection over the class the factory names to collect its public methods or fields that
 * carry ValueSlots or PatternSlots. Methods are wrapped as AnnotatedMember, while fields are
 * returned as plain Field objects. Each call builds a fresh list.
 */
package app.annotation.filter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.annotation.core.AnnotatedMember;
import app.annotation.core.ProviderFactory;
import app.annotation.slot.AnnotatedTarget;
import app.annotation.slot.PatternSlots;
import app.annotation.slot.ValueSlots;

/**
 * The provider's public methods and fields that declare value slots or pattern slots, in
 * declaration order as reflection reports it.
 */
public class MemberFilter {
    /**
     * The provider type is asked for again on every filter call, so each call reflects over the
     * class anew.
     */
    public final ProviderFactory factory;

    public MemberFilter(ProviderFactory factory) {
        this.factory = factory;
    }

    public Collection<AnnotatedMember> filterMethodsByValue(AnnotatedTarget value) {
        return methodsWith(ValueSlots.class);
    }

    public Collection<AnnotatedMember> filterMethodsByPattern(AnnotatedTarget value) {
        return methodsWith(PatternSlots.class);
    }

    public Collection<Field> filterFieldsByValue(AnnotatedTarget value) {
        return fieldsWith(ValueSlots.class);
    }

    public Collection<Field> filterFieldsByPattern(AnnotatedTarget value) {
        return fieldsWith(PatternSlots.class);
    }

    /**
     * getMethods includes inherited public methods, so an annotated public method declared in a
     * superclass is returned too; non-public methods are never found.
     */
    private List<AnnotatedMember> methodsWith(Class<? extends Annotation> type) {
        List<AnnotatedMember> list = new ArrayList<>();
        for (Method method : factory.getProviderType().getMethods()) {
            if (method.isAnnotationPresent(type)) {
                list.add(new AnnotatedMember(method));
            }
        }
        return list;
    }

    /**
     * getFields includes inherited public fields only, so a private or protected annotated field
     * is not returned.
     */
    private List<Field> fieldsWith(Class<? extends Annotation> type) {
        List<Field> list = new ArrayList<>();
        for (Field field : factory.getProviderType().getFields()) {
            if (field.isAnnotationPresent(type)) {
                list.add(field);
            }
        }
        return list;
    }
}
