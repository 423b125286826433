/*
 * Bundles a name, a two-argument handler taking a string array and an object, and a state object
 * as public mutable fields.
 */
package app.media;

import fm.liveswitch.IAction2;

public class ActionEntry {
    public String name;
    public IAction2<String[], Object> handler;
    public Object state;

    public ActionEntry(String name, IAction2<String[], Object> handler, Object state){
        this.name = name;
        this.handler = handler;
        this.state = state;
    }
}
