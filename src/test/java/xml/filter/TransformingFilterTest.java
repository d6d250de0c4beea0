/*
 * Checks that TransformingFilter, placed as a SAX filter over a parser's reader, hands its content
 * handler attribute values passed through the given function.
 */
package xml.filter;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class TransformingFilterTest {

    @Test
    public void attributeValuesAreTransformed() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        TransformingFilter filter = new TransformingFilter(value -> value.toUpperCase());
        // setParent makes the parser feed the filter, so parsing through the filter runs the
        // parser with the filter in between.
        filter.setParent(factory.newSAXParser().getXMLReader());
        StringBuilder seen = new StringBuilder();
        filter.setContentHandler(new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                seen.append(atts.getValue("name"));
            }
        });
        filter.parse(new InputSource(new StringReader("<note name=\"shopping\"/>")));
        assertEquals("SHOPPING", seen.toString());
    }
}
