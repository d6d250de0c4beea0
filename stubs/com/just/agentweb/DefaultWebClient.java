/*
 * Stand-in for AgentWeb's DefaultWebClient (agentweb-core, not served): only the setting how links
 * to other apps are opened.
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
