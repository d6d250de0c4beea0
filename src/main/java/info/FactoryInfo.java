/*
 * Holds a factory class and the ignoreCreateExceptions flag in final fields, both set once by the
 * constructor.
 */
package info;

public final class FactoryInfo {
    public final Class<?> factoryClass;
    public final boolean ignoreCreateExceptions;

    public FactoryInfo(Class<?> factoryClass, boolean ignoreCreateExceptions) {
        this.factoryClass = factoryClass;
        this.ignoreCreateExceptions = ignoreCreateExceptions;
    }
}
