package dorvovia.app1111.view.newResume;

/**
 * The icon slots of ResumeTitleBar; a slot is addressed by the ordinal of its Item.
 */
public class ResumeTitleBarPos {
    public enum Item {
        POS_LEFT_BACK,
        POS_LEFT_1,
        POS_RIGHT_1,
        POS_RIGHT_2,
        POS_RIGHT_3
    }
}
