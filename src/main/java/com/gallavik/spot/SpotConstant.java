/*
 * Declares an empty class with no members, constants or behaviour.
 */
package com.gallavik.spot;

public class SpotConstant {
}
