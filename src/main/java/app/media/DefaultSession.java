/*
 * Empty BaseRequest subclass that adds no state or behavior.
 */
package app.media;

public class DefaultSession extends BaseRequest {
    public DefaultSession() {

    }
}
