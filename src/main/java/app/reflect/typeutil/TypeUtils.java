/*
 * Static helpers for inspecting reflected types.
 */
package app.reflect.typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils
{
	/**
	 * 获取 type 的原始类型
	 * @param type type对象
	 * @return type对象的原始类型
	 */
	public static Class<?> getRawClass(Type type)
	{
		// Recurses through getRawType, so List<String> yields List.class. Wildcards, type
		// variables and generic array types reach the else branch and throw
		// IllegalArgumentException.
		if (type instanceof Class)
		{
			return (Class<?>) type;
		}else if (type instanceof ParameterizedType)
		{
			ParameterizedType ptype = (ParameterizedType) type;
			return getRawClass(ptype.getRawType());
		}else
			throw new IllegalArgumentException("TODO");
	}

	/**
	 * 是否为基本类型、包装类型、String 或 Void
	 */
	public static boolean isSimpleType(Class<?> clazz)
	{
		// isPrimitive is also true for void.class. Besides primitives, only String, the eight
		// wrapper classes and Void count. A null argument throws NullPointerException here.
		if (clazz.isPrimitive()) return true;
		if (clazz.equals(String.class)) return true;
		if (clazz.equals(Integer.class)) return true;
		if (clazz.equals(Long.class)) return true;
		if (clazz.equals(Double.class)) return true;
		if (clazz.equals(Float.class)) return true;
		if (clazz.equals(Boolean.class)) return true;
		if (clazz.equals(Short.class)) return true;
		if (clazz.equals(Character.class)) return true;
		if (clazz.equals(Byte.class)) return true;
		if (clazz.equals(Void.class)) return true;
		return false;
	}
}
