/*
 * Single callback that passes a step number and an int Id together.
 */
package dorvovia.app1111.InterViewCallback;

public interface StepListener {
    void StepListener(int step,int Id);
}
