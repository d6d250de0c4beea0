package calendar.validation;

import java.util.ServiceLoader;

/**
 * Holds the first CalendarValidator implementation found by the ServiceLoader.
 */
public abstract class ValidatorProvider {
	
	public final static CalendarValidator validator;
	static {
		// Runs once, at class initialization. If no implementation is registered, next() throws
		// and the class fails to initialize.
		validator = ServiceLoader.load(CalendarValidator.class, net.fortuna.ical4j.validate.DefaultCalendarValidatorFactory.class.getClassLoader()).iterator().next();
	}
	public static CalendarValidator getValidator() {
		return validator;
	}
	
}
