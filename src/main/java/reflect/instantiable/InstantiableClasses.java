/*
 * JUnit Suite runner whose children are the public member classes of the given class, including
 * inherited ones, with abstract classes removed before the base Suite builds runners for them.
 */
package reflect.instantiable;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.runners.Suite;
import org.junit.runners.model.RunnerBuilder;

/**
 * Passes only the non-abstract member classes of the given class to the base.
 */
public class InstantiableClasses extends Suite {

	public InstantiableClasses(Class<?> type, RunnerBuilder handler) throws Throwable {
		super(handler, type, filterInstantiable(type.getClasses()));
	}

	/**
	 * Interfaces carry the abstract modifier, so they are dropped too; surviving classes keep
	 * their input order.
	 */
	public static Class<?>[] filterInstantiable(Class<?>[] classes) {
		List<Class<?>> list = new ArrayList(classes.length);
		for (Class<?> c : classes) {
			int mod = c.getModifiers();
			if (!Modifier.isAbstract(mod)) {
				list.add(c);
			}
		}
		return list.toArray(new Class[list.size()]);
	}

}
