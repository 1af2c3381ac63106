/*
 * Two callbacks: one hands over entered String content, the other signals deletion without any
 * data.
 */
package dorvovia.app1111.InterViewCallback;

public interface AutobiograplyCallback {
    void autobiograplyCallback(String content);

    void deleteCallback();
}
