package app.plugin;

/**
 * One way of finding a plugin's class name; null when this way finds none.
 */
public interface Resolver {
    String resolve(PluginDescriptor descriptor, ClassLoader loader);
}
