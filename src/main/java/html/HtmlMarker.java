package html;

import org.jspecify.annotations.NullMarked;

/** Carries the null-marked annotation for this package. */
@NullMarked
public interface HtmlMarker {
	
}
