// Stand-in for GroMore's MediationBaseManager (ad network SDK, not served): state of a loaded ad.
// The stand-in never loads an ad, so nothing implements it.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();
}
