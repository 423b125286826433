/*
 * Abstract base that joins EntryBase with the MediaEntry interface and adds no members.
 */
package app.media;

public abstract class AbstractMediaEntry extends EntryBase implements MediaEntry {
    public AbstractMediaEntry() {
        super();
    }
}
