/*
 * Two callbacks, each passing a String job id: one for an item click and one for delivery.
 */
package dorvovia.app1111.InterViewCallback;

public interface SameJobListener {
    void ItemClick(String JobId);
    void ItemDelivery(String JobId);
}
