/*
 * Single no-argument callback that carries no data, only the event itself.
 */
package dorvovia.app1111.InterViewCallback;

public interface DeliveryCallback {
    void DeliveryCallbackListener();
}
