/*
 * Callbacks an ad reports while displayed: shown, closed, rewarded, or error.
 */
package com.gallavik.ad;

import org.json.JSONObject;

public interface AdShowListener {
    void onShown(JSONObject adInfo);

    void onClose();

    void onRewarded();

    void onError(String e);
}
