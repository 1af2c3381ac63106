package dorvovia.app1111.InterViewCallback;

/**
 * Reports a height value for a given item index to whoever implements it.
 */
public interface ChangeResumeViewPagerHeightListener {
    void changeHight(int item,int height);
}
