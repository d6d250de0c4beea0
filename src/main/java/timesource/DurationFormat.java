/*
 * Empty final subclass that adds nothing to DurationFormatter's behaviour.
 */
package timesource;

public final class DurationFormat extends DurationFormatter {

}
