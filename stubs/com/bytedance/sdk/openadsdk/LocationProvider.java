// Stand-in for Pangle's LocationProvider (ad network SDK, not served): the location an app may
// hand to the SDK; the app hands none.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
