/*
 * Hamcrest matcher that applies a String matcher to the item's String.valueOf form, so a null item
 * is matched as the text "null".
 */
package matcher.text;

import org.hamcrest.Factory;
import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

import org.hamcrest.CoreMatchers;

public class ToStringMatcher<T> extends FeatureMatcher<T, String> {

    public ToStringMatcher(Matcher<? super String> subMatcher) {
        // The two strings are the description text and feature name that Hamcrest puts in match
        // and mismatch messages.
        super(subMatcher, "with toString()", "toString()");
    }

    @Factory
    public static <T> Matcher<T> toStringMatching(Matcher<? super String> subMatcher) {
        return new ToStringMatcher<T>(subMatcher);
    }

    @Factory
    public static <T> Matcher<T> toStringEquals(String expectedValue) {
        // This is a shortcut for exact equality: the item's string form must equal expectedValue.
        return new ToStringMatcher<T>(CoreMatchers.equalTo(expectedValue));
    }

    @Override
    public String featureValueOf(T item) {
        return String.valueOf(item);
    }
}
