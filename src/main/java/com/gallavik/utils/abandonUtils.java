/*
 * Declares an empty public class that has no fields or methods.
 */
package com.gallavik.utils;

public class abandonUtils {
}
