/*
 * Declares an empty abstract type with no fields or methods of its own.
 */
package com.example.threelibrary.util;

public abstract class NavigationBase {
}
