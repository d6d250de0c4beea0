/*
 * An Attributes view that passes names, types, URIs and index lookups straight to a wrapped SAX
 * Attributes, but returns each value after running it through a StringTransform. Call wrap before
 * any other method, since every call uses the wrapped object. Because wrap clears the cache, one
 * instance can be reused for each element. Any non-null transformed value is cached by index, so
 * its transform runs once per wrap.
 */
package xml.filter;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class TransformingAttributes implements Attributes {
    public Attributes attributes;
    public StringTransform transformer;
    /**
     * A slot holds null until its value has been computed.
     */
    public ArrayList<String> values = new ArrayList<>(10);

    public void wrap(Attributes attributes, StringTransform transformer) {
        this.attributes = attributes;
        this.transformer = transformer;
        this.values.clear();
    }

    public int getIndex(String uri, String localName) {
        return this.attributes.getIndex(uri, localName);
    }

    public int getIndex(String qName) {
        return this.attributes.getIndex(qName);
    }

    public int getLength() {
        return this.attributes.getLength();
    }

    public String getLocalName(int index) {
        return this.attributes.getLocalName(index);
    }

    public String getQName(int index) {
        return this.attributes.getQName(index);
    }

    public String getType(int index) {
        return this.attributes.getType(index);
    }

    public String getType(String uri, String localName) {
        return this.attributes.getType(uri, localName);
    }

    public String getType(String qName) {
        return this.attributes.getType(qName);
    }

    public String getURI(int index) {
        return this.attributes.getURI(index);
    }

    public String getValue(int index) {
        // Transformed values are computed lazily and cached per index.
        if (this.values.size() <= index) {
            this.values.ensureCapacity(index + 1);
            for (int size = this.values.size(); size <= index; ++size) {
                this.values.add(null);
            }
        }

        String value = this.values.get(index);
        // Null means either not yet computed or missing in the source; a missing value is never
        // cached and is looked up again on every call.
        if (value == null) {
            value = this.attributes.getValue(index);
            if (value != null) {
                value = this.transformer.transform(value);
                this.values.set(index, value);
            }
        }

        return value;
    }

    public String getValue(String uri, String localName) {
        int index = this.attributes.getIndex(uri, localName);
        // An index of -1 means there is no such attribute, so null is returned without calling the
        // transform.
        return index == -1 ? null : this.getValue(index);
    }

    public String getValue(String qName) {
        int index = this.attributes.getIndex(qName);
        return index == -1 ? null : this.getValue(index);
    }
}
