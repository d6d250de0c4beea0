/*
 * Scans every META-INF/MANIFEST.MF the class loader can see, in the loader's order, and returns
 * the class attribute of the first matching manifest; with a null plugin id, the first manifest
 * that has a class attribute wins.
 */
package resolver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/** The class attribute of a jar manifest whose id attribute is the plugin id. */
public class ManifestResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        try {
            Enumeration<URL> urls = loader.getResources("META-INF/MANIFEST.MF");
            while (urls.hasMoreElements()) {
                // A manifest that cannot be read or parsed is skipped and the scan goes on with
                // the next one.
                try (InputStream in = urls.nextElement().openStream()) {
                    Attributes attributes = new Manifest(in).getMainAttributes();
                    String id = attributes.getValue(descriptor.getIdAttrName());
                    String className = attributes.getValue(descriptor.getClassAttrName());
                    // With id foo, only a manifest whose id attribute is foo matches; one with a
                    // class attribute but another or no id is skipped.
                    if (className != null && (descriptor.getId() == null || descriptor.getId().equals(id))) {
                        return className;
                    }
                } catch (IOException | IllegalArgumentException ignored) {
                }
            }
        } catch (IOException | IllegalArgumentException ignored) {
        }
        return null;
    }
}
