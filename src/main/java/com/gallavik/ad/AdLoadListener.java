/*
 * Receives the outcome of an ad load: success, an error message, or a timeout.
 */
package com.gallavik.ad;

public interface AdLoadListener {
    void onLoaded();

    void onError(String e);

    void onTimeout();
}
