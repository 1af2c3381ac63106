/*
 * Single no-argument callback; the implementer decides what the notification triggers.
 */
package dorvovia.app1111.InterViewCallback;

public interface BackSaveResumeListener {
    void backSaveResumeListener();
}
