/*
 * Holds the settings for finding a plugin: an optional class name and id, the attribute names
 * paired with them, and an ordered list of resolvers. The resolver list is created on the first
 * getResolvers call unless setResolvers has already supplied one. The setters and getters only
 * store and return fields, with no checks.
 */
package app.plugin;

import java.util.LinkedList;
import java.util.List;

import resolver.ClassResolver;
import resolver.ClasspathResolver;
import resolver.DescriptorResolver;
import resolver.DirectoryResolver;
import resolver.IdResolver;
import resolver.ManifestResolver;
import resolver.ServiceResolver;
import resolver.SuffixResolver;

public class PluginDescriptor
{
    public final String defaultClassAttrName = "plugin-class";

    
    public final String fallbackClassAttrName = null;

    
    public final String defaultIdAttrName = "plugin-id";

    
    public final String fallbackIdAttrName = null;

    
    /**
     * Stays null until getResolvers builds the default chain or setResolvers assigns one; setting
     * it back to null makes the next getResolvers call rebuild the defaults.
     */
    public List<Resolver> resolvers;

    
    public String className = null;

    
    public String classAttrName = defaultClassAttrName;

    
    public String pluginId = null;

    
    public String idAttrName = defaultIdAttrName;

    
    public void setClassAttrs(String className, String classAttrName)
    {
        this.className = className;
        // Both values are overwritten together, so passing null for either one clears it.
        this.classAttrName = classAttrName;
    }

    
    public void setIdAttrs(String pluginId, String idAttrName)
    {
        this.pluginId = pluginId;
        this.idAttrName = idAttrName;
    }

    
    // Builds the default resolver chain on first use; the order is the lookup order.
    public List<Resolver> getResolvers()
    {
        if (resolvers == null)
        {
            resolvers = new LinkedList<>();
            resolvers.add(new ClassResolver());
            resolvers.add(new IdResolver());
            resolvers.add(new ServiceResolver());
            resolvers.add(new ManifestResolver());
            resolvers.add(new ClasspathResolver());
            resolvers.add(new DirectoryResolver());
            resolvers.add(new SuffixResolver());
            // The second suffix resolver, built with ".xml", runs after the no-argument one.
            resolvers.add(new SuffixResolver(".xml"));
            resolvers.add(new DescriptorResolver());
        }
        // Returns the stored list itself, so changes a caller makes to it affect every later
        // lookup.
        return resolvers;
    }

    
    public String getClassAttrName() { return classAttrName; }

    
    public String getIdAttrName() { return idAttrName; }

    
    public String getClassName() { return className; }

    
    public String getId() { return pluginId; }

    
    public void setResolvers(List<Resolver> resolvers) { this.resolvers = resolvers; }
}
