/*
 * Single-argument action that also exposes a string id through getId.
 */
package app.media;

import fm.liveswitch.IAction1;

public interface IdentifiedAction<T> extends IAction1<T> {
    public String getId();
}
