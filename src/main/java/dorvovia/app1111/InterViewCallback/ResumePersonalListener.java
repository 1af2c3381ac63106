/*
 * Two callbacks: one passes an int Id, and the other signals a save click with no data.
 */
package dorvovia.app1111.InterViewCallback;

public interface ResumePersonalListener {
    void ResumePersonalListener(int Id);

    void ClickSave();
}
