package xmlbase;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * A SAX filter that passes every element's attributes and every text run through the subclass's
 * transforms on their way to the next handler.
 */
public abstract class AbstractTransformFilter extends XMLFilterImpl {

    public abstract String transformValue(String value);

    public abstract Attributes transformAttributes(Attributes atts);

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, transformAttributes(atts));
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String value = transformValue(new String(ch, start, length));
        super.characters(value.toCharArray(), 0, value.length());
    }
}
