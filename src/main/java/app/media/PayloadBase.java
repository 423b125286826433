/*
 * Declares an empty subclass of MessageBase that adds no members.
 */
package app.media;

public class PayloadBase extends MessageBase {
}
