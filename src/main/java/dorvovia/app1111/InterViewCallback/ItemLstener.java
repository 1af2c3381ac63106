/*
 * Item callbacks keyed by an int id; the delivery variant also passes a type string.
 */
package dorvovia.app1111.InterViewCallback;

public interface ItemLstener {
    void ItemListener(int Id);

    void ItemDelivery(int Id, String type);
}
