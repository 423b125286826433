/*
 * Interface for anything that returns an array of name strings.
 */
package app.media;

public interface NameListProvider {
    String[] getNames();
}
