/*
 * Finds the services file for the plugin id through the class loader and returns its first usable
 * line, so when several providers are listed only the first counts. A null id, a missing file or a
 * read error gives null.
 */
package resolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.plugin.PluginDescriptor;
import app.plugin.Resolver;

/** The first entry of META-INF/services/&lt;plugin id&gt;. */
public class ServiceResolver implements Resolver {
    @Override
    public String resolve(PluginDescriptor descriptor, ClassLoader loader) {
        if (descriptor.getId() == null) {
            return null;
        }
        InputStream in = loader.getResourceAsStream("META-INF/services/" + descriptor.getId());
        if (in == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int hash = line.indexOf('#');
                // Text after # is dropped and the rest trimmed; for example, "  com.x.Impl # main"
                // gives com.x.Impl, and a comment-only line is skipped.
                line = (hash >= 0 ? line.substring(0, hash) : line).trim();
                if (!line.isEmpty()) {
                    return line;
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
