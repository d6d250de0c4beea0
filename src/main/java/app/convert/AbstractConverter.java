/*
 * Base for pattern-driven converters built on Commons BeanUtils. Subclasses supply parse, and
 * convert wraps it with null handling, a choice between a per-call and a stored pattern, a cast to
 * the wrapper class, and an optional fallback to a default value. Every constructor funnels into
 * the five-argument one, which fixes the locale, pattern and default policy that each later
 * convert call reads.
 */
package app.convert;

import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractConverter implements PatternConverter {
    public final Log log = LogFactory.getLog(AbstractConverter.class);
    public Locale locale;
    public String pattern;
    public boolean useDefault;
    public boolean useLocaleFormat;
    public Object defaultValue;

    /**
     * No default here, so null input returns null and parse failures throw.
     */
    public AbstractConverter(Locale locale, String pattern) {
        this(null, locale, pattern, false, false);
    }

    public AbstractConverter(Locale locale, String pattern, boolean useLocaleFormat) {
        this(null, locale, pattern, false, useLocaleFormat);
    }

    public AbstractConverter(Object defaultValue, Locale locale, String pattern) {
        this(defaultValue, locale, pattern, false);
    }

    /**
     * Turns on default use, so null or unparsable input returns defaultValue instead of throwing.
     */
    public AbstractConverter(Object defaultValue, Locale locale, String pattern, final boolean useLocaleFormat) {
        this(defaultValue, locale, pattern, true, useLocaleFormat);
    }

    /**
     * Fields are first reset to fallbacks and then overwritten. The default value is kept only
     * when useDefault is true, and a null locale leaves the JVM default locale in place.
     */
    public AbstractConverter(Object defaultValue, Locale locale, String pattern, boolean useDefault, boolean useLocaleFormat) {
        this.defaultValue = null;
        this.useDefault = false;
        this.locale = Locale.getDefault();
        this.pattern = null;
        this.useLocaleFormat = false;
        if (useDefault) {
            this.defaultValue = defaultValue;
            this.useDefault = true;
        }
        if (locale != null) {
            this.locale = locale;
        }
        this.pattern = pattern;
        this.useLocaleFormat = useLocaleFormat;
    }

    /**
     * A null class returns value unchecked and a null value returns null. Any other mismatch throws.
     */
    public static <T> T castTo(final Class<T> clazz, final Object value) {
        if (clazz == null) {
            return (T)value;
        }
        if (value == null) {
            return null;
        }
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        throw new ConversionException("Unsupported target type: " + clazz);
    }

    @Override
    public <T> T convert(final Class<T> clazz, final Object value) {
        return this.convert(clazz, value, null);
    }

    @Override
    public <T> T convert(final Class<T> clazz, final Object value, final String pattern) {
        // A primitive target is mapped to its wrapper, for example int.class to Integer.class,
        // because parse returns objects and isInstance is always false on a primitive class.
        final Class wrap = ConvertUtils.primitiveToWrapper(clazz);
        if (value == null) {
            if (this.useDefault) {
                return (T) this.getDefaultValue(wrap);
            }
            this.log.debug("Null value specified for conversion, returing null");
            return null;
        } else {
            try {
                T t;
                // A non-null per-call pattern overrides the stored one, and a null one falls back
                // to this.pattern.
                if (pattern != null) {
                    t = (T) castTo(wrap, this.parse(value, pattern));
                }
                else {
                    t = (T) castTo(wrap, this.parse(value, this.pattern));
                }
                return t;
            }
            catch (Exception ex) {
                // Any failure, including a type mismatch thrown by castTo, yields the default when
                // it is enabled. Otherwise non-ConversionException errors are wrapped, so callers
                // see a single exception type. If the default itself is not an instance of the
                // wrapper type, getDefaultValue throws from here.
                if (this.useDefault) {
                    return (T) this.getDefaultValue(wrap);
                }
                if (ex instanceof ConversionException) {
                    throw (ConversionException)ex;
                }
                throw new ConversionException(ex);
            }
        }
    }

    /**
     * A null target class makes castTo skip type checking, so the parsed object comes back as it
     * is.
     */
    public Object convert(final Object value) {
        return this.convertWithPattern(value, null);
    }

    public Object convertWithPattern(final Object value, final String pattern) {
        return this.convert(null, value, pattern);
    }

    public final <T> T getDefaultValue(final Class<T> clazz) {
        return castTo(clazz, this.defaultValue);
    }

    public abstract Object parse(final Object value, final String pattern) throws ParseException;
}
