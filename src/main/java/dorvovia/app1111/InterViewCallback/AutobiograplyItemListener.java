/*
 * Same two no-argument method shape as AutobiograplyEnItemListener, declared as its own type.
 */
package dorvovia.app1111.InterViewCallback;

public interface AutobiograplyItemListener {
    void AutobiograplyItemListener();
    void AutobiograplyDeleteListener();
}
