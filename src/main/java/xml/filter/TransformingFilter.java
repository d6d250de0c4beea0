/*
 * Connects StringTransforms to the base transform filter. Text values are rewritten by
 * valueTransform, and attributes are viewed through one shared TransformingAttributes. The
 * one-argument constructor uses the same transform for both; a null transform leaves that kind of
 * value unchanged.
 */
package xml.filter;

import xmlbase.AbstractTransformFilter;

import org.xml.sax.Attributes;

public class TransformingFilter extends AbstractTransformFilter {

    public StringTransform valueTransform;
    public StringTransform attributeValueTransform;
    public TransformingAttributes attributesWrapper;

    public TransformingFilter(StringTransform valueTransform) {
        this(valueTransform, valueTransform);
    }

    public TransformingFilter(StringTransform valueTransform,
                              StringTransform attributeValueTransform) {
        this.valueTransform = valueTransform;
        this.attributeValueTransform = attributeValueTransform;
        this.attributesWrapper = new TransformingAttributes();
    }

    @Override
    public String transformValue(String value) {
        return valueTransform != null ? this.valueTransform.transform(value) : value;
    }

    @Override
    public Attributes transformAttributes(Attributes atts) {
        if (this.attributeValueTransform == null) {
            return atts;
        } else {
            // The same wrapper is rewrapped on each call, so a returned Attributes is valid only
            // until the next call.
            this.attributesWrapper.wrap(atts, this.attributeValueTransform);
            return this.attributesWrapper;
        }
    }
}
