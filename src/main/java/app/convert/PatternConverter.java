/*
 * Extends the BeanUtils Converter with an overload that takes a per-call format pattern.
 */
package app.convert;

import org.apache.commons.beanutils.Converter;

public interface PatternConverter extends Converter {
    <T> T convert(final Class<T> type, final Object value, final String pattern);
}
