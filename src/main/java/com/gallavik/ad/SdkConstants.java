/*
 * Declares an empty public class with no fields or methods.
 */
package com.gallavik.ad;

public class SdkConstants {
}
