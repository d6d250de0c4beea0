/*
 * Checks that a mark's reading grows by what the source is advanced and that a mark moved into the
 * future has not passed. It also checks that advancing beyond Long.MAX_VALUE throws instead of
 * wrapping.
 */
package timesource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TestTimeSourceTest {

    @Test
    public void marksMeasureAdvancedTime() {
        TestTimeSource source = new TestTimeSource();
        TimeMark mark = source.markNow();
        source.advance(1_000L);
        assertEquals(1_000L, mark.getReading());
        assertTrue(mark.hasPassedNow());
        assertFalse(mark.plus(5_000L).hasPassedNow());
    }

    @Test(expected = IllegalStateException.class)
    public void overflowIsRefused() {
        TestTimeSource source = new TestTimeSource();
        source.advance(Long.MAX_VALUE);
        source.advance(1L);
    }
}
