/*
 * Looks up a plugin's class name in a resource named by its id plus a configurable suffix. Its
 * static read is the shared loader that DescriptorResolver and DirectoryResolver also call. Only a
 * suffix ending in .xml selects the XML properties format.
 */
package resolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/**
 * The class attribute in the resource &lt;plugin id&gt;&lt;suffix&gt;, a properties file
 * (".properties", the default) or its XML form (".xml").
 */
public class SuffixResolver implements Resolver {
    public final String suffix;

    public SuffixResolver() {
        this(".properties");
    }

    public SuffixResolver(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        if (descriptor.getId() == null) {
            return null;
        }
        return read(loader.getResourceAsStream(descriptor.getId() + suffix), suffix.endsWith(".xml"), descriptor.getClassAttrName());
    }

    /**
     * Closes a non-null stream once loading ends. It returns null for a null stream or a load
     * error, and otherwise the value for key, or null if the key is absent.
     */
    static String read(InputStream in, boolean xml, String key) {
        if (in == null) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream stream = in) {
            if (xml) {
                properties.loadFromXML(stream);
            } else {
                properties.load(stream);
            }
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
