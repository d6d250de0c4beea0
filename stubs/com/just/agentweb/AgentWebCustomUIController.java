/*
 * Stand-in for AgentWeb's UI controller (agentweb-core, not served). Messages AgentWeb would show
 * (e.g. "open in another app?") are not shown by this replacement.
 */
package com.just.agentweb;

public class AgentWebCustomUIController {
}
