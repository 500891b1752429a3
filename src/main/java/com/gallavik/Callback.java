/*
 * No-argument hook run when a step such as consent or login finishes.
 */
package com.gallavik;

public interface Callback {
    void callback();
}
