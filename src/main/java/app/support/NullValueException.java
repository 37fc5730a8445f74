/*
 * Declares a NullPointerException subtype with no members of its own.
 */
package app.support;

@SuppressWarnings("serial")
public class NullValueException extends NullPointerException { }
