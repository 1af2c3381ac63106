/*
 * Single-method listener that receives one int type argument from its caller.
 */
package dorvovia.app1111.InterViewCallback;

public interface BindingPhoneEmailListener {
    void BindingPhoneEmail(int type);
}
