package resolver;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/** The entry for the plugin id in the resource META-INF/plugins.properties. */
public class DescriptorResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        if (descriptor.getId() == null) {
            return null;
        }
        return SuffixResolver.read(loader.getResourceAsStream("META-INF/plugins.properties"), false, descriptor.getId());
    }
}
