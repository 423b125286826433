/*
 * An options type whose constructor accepts three flags and stores none of them.
 */
package app.media;

public class Options {
   public Options(boolean first, boolean second, boolean third) {
   }
}
