package app.annotation.core;

/**
 * Names the class whose methods and fields provide values.
 */
public interface ProviderFactory {
    Class<?> getProviderType();
}
