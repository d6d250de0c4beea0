package app.annotation.util;

import java.lang.annotation.Annotation;

import org.apache.commons.beanutils.MethodUtils;

public class AnnotationUtils
{
	public static final String VALUE_ATTR = "value";
	public static final String PATTERN_ATTR = "pattern";

	/**
	 *
	 * @param annotation 注解对象
	 * @return 注解内部的pattern属性
	 */
	public static String getPattern(Annotation annotation)
	{
		Object value;
		// A pattern that is not a String throws ClassCastException here, which is not caught.
		if ((value = getAttribute(annotation, PATTERN_ATTR)) != null)
			return (String)value;
		return null;
	}

	/**
	 * 获取嵌套的注解，即 value 属性为注解数组时返回该数组
	 * @param annotation 注解对象
	 * @return 内部的注解数组
	 */
	public static Annotation[] getNestedAnnotations(Annotation annotation)
	{
		Object value;
		// Null when value is absent, not an array, or an array of non-annotations such as
		// String[].
		if ((value = getValue(annotation)) != null && value.getClass().isArray() && Annotation.class.isAssignableFrom(value.getClass().getComponentType()))
			return (Annotation[])value;
		return null;
	}


	/**
	 * 获取注解内部的 value 属性值
	 * @param annotation 注解对象
	 * @return 注解内部的value属性
	 */
	public static Object getValue(Annotation annotation)
	{
		return getAttribute(annotation, VALUE_ATTR);
	}

	/**
	 * 获取注解内部的 attribute 属性值，失败时返回 null
	 * @param annotation 注解对象
	 * @param attribute  注解内部成员
	 * @return 注解内部成员的值
	 */
	public static Object getAttribute(Annotation annotation, String attribute)
	{
		// Any Throwable yields null, so a failed lookup looks like an absent attribute.
		try
		{
			return MethodUtils.invokeMethod(annotation, attribute, null);
		}
		catch (Throwable e)
		{
			return null;
		}
	}
}
