/*
 * Declares a factory method that yields an ical4j Calendar Validator.
 */
package calendar.validation;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.validate.Validator;

public interface CalendarValidator {
	
	Validator<Calendar> newInstance();
	
}
