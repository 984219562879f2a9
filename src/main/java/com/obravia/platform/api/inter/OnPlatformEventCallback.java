package com.obravia.platform.api.inter;

import com.obravia.platform.api.result.PlatResult;

/**
 * Receives the result of every platform command (GosSession) and cloud command (GosCloud).
 */
public interface OnPlatformEventCallback {

    void OnPlatformEvent(PlatResult result);
}
