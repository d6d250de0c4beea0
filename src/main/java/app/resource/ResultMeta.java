package app.resource;

import com.kunminx.architecture.data.response.ResultSource;

/**
 * Outcome of a load: a response code or message, success, and where the data came from. The
 * no-argument form stands for a successful local load.
 */
public class ResultMeta {
    private final String responseCode;
    private final boolean success;
    private final ResultSource source;

    public ResultMeta() {
        this("", true, null);
    }

    public ResultMeta(String responseCode, boolean success, ResultSource source) {
        this.responseCode = responseCode;
        this.success = success;
        this.source = source;
    }
}
