/*
 * Abstract request type that adds no members beyond its place in the hierarchy.
 */
package app.media;

public abstract class BaseRequest extends app.media.BaseMessageHandler {
}
