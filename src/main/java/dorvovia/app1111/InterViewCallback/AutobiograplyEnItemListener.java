/*
 * Callback interface with two no-argument methods, passing no data to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

public interface AutobiograplyEnItemListener {
    void AutobiograplyEnItemListener();
    void AutobiograplyEnDeleteListener();
}
