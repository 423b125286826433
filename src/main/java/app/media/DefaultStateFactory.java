/*
 * Supplier that returns a new RegisterToken built with null on every call.
 */
package app.media;

public final class DefaultStateFactory implements Supplier {
    @Override
    public Object invoke()
    {
        return new RegisterToken(null);
    }
}
