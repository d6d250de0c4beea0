/*
 * Checks one case of each bound predicate; atMost(3) accepting 3 shows its bound is inclusive.
 */
package app.compare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComparablePredicatesTest {

    @Test
    public void comparesAgainstBounds() {
        assertTrue(ComparablePredicates.isBetween(1, 9, 5));
        assertFalse(ComparablePredicates.isGreaterThan(1, 2));
        assertTrue(ComparablePredicates.atMost(3).test(3));
    }
}
