package dorvovia.app1111.view.Search.AppBar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Follows an AppBarLayout as it scrolls: every offset goes to onChangedSize, and onStateChanged
 * is told when the bar becomes fully expanded, fully collapsed or is in between (IDLE).
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset runs from 0 (expanded) down to -getTotalScrollRange() (collapsed).
        onChangedSize(verticalOffset);
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    /**
     * Called when the bar's state changes.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * Called on every move with the current offset (0 or negative).
     */
    public abstract void onChangedSize(int offset);
}
