package resolver;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/** The system property named by the plugin id. */
public class IdResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        return descriptor.getId() == null ? null : System.getProperty(descriptor.getId());
    }
}
