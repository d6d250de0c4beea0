/*
 * Maps one string to another; the XML filter applies it to text and attribute values.
 */
package xml.filter;

public interface StringTransform {

    String transform(String source);
}
