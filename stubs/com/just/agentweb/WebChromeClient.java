/*
 * Stand-in for AgentWeb's WebChromeClient (agentweb-core, not served): Android's WebChromeClient.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
