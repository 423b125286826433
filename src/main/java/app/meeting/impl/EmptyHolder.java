/*
 * Declares a class with no members beyond the implicit default constructor.
 */
package app.meeting.impl;

public class EmptyHolder {
}
