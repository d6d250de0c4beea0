package collector;

import org.json.JSONException;

/**
 * Takes one log payload; false when it was not accepted.
 */
public interface LogCollector {
    boolean logCollect(String payload) throws JSONException;
}
