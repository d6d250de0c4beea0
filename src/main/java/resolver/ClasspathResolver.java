package resolver;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/** The plugin id itself, when it names a class on the class path. */
public class ClasspathResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        String id = descriptor.getId();
        return id != null && loader.getResource(id.replace('.', '/') + ".class") != null ? id : null;
    }
}
