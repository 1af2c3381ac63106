/*
 * Passes content strings through two separate methods, plus a company id to ShowSameList.
 */
package dorvovia.app1111.InterViewCallback;

public interface DetailConentCallback {
    void DetailConentCallback(String content);

    void ShowSameList(int CompanyId);

    void DetailContentMailCallback(String content);
}
