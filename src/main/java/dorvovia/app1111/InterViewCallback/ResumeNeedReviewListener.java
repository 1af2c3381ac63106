/*
 * Single callback that passes one int Type value to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

public interface ResumeNeedReviewListener {
    void ResumeNeedReviewListener(int Type);
}
