// Stand-in for Kuaishou's AdSdkFileProvider (com.kwad.sdk, ad network SDK, not served): the SDK's
// file provider, a plain androidx FileProvider as in the SDK.
package com.kwad.sdk.api.proxy.app;

import androidx.core.content.FileProvider;

public class AdSdkFileProvider extends FileProvider {
}
