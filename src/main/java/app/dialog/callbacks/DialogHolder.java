/*
 * Exposes one public static, mutable DialogHolder reference, null until some code assigns it.
 */
package app.dialog.callbacks;

public class DialogHolder {

    public static DialogHolder instance;
}
