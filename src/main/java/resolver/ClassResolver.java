package resolver;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/** The class name the descriptor was given. */
public class ClassResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        return descriptor.getClassName();
    }
}
