/*
 * Single callback that hands the implementer one String content value.
 */
package dorvovia.app1111.InterViewCallback;

public interface DeclarationCallback {
    void DeclarationCallback(String content);
}
