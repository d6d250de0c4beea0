/*
 * Reads the properties file named after the plugin id in the folder given by the system property
 * plugin.dir. The key it looks up is the descriptor's class attribute name.
 */
package resolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/**
 * The class attribute in &lt;plugin id&gt;.properties inside the folder named by the system
 * property "plugin.dir".
 */
public class DirectoryResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        String dir = System.getProperty("plugin.dir");
        if (dir == null || descriptor.getId() == null) {
            return null;
        }
        File file = new File(dir, descriptor.getId() + ".properties");
        // A missing file or a directory gives null, and so does a failure to open the file.
        try {
            return file.isFile() ? SuffixResolver.read(new FileInputStream(file), false, descriptor.getClassAttrName()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
