/*
 * An empty final class with no fields or methods, so it holds no configuration state.
 */
package app.config3;

public final class ConfigHolder {
    
}
