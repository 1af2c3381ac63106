/*
 * Search field that sees key events before the input method does. Every such key is first reported
 * to an optional OnKeyImeChange listener. When the attached JobKeyWordSearchFragment reports that
 * it should hide on keyboard close, releasing Back makes that fragment go back instead of letting
 * the keyboard simply close.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;

public class HotKeySearchEdittext extends AppCompatEditText {

    private JobKeyWordSearchFragment mSearchView;

    private OnKeyImeChange keyImeChangeListener;

    public interface OnKeyImeChange {
        public void onKeyIme(int keyCode, KeyEvent event);
    }

    public HotKeySearchEdittext(Context context) {
        super(context);
    }

    public HotKeySearchEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotKeySearchEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSearchView(JobKeyWordSearchFragment searchView) {
        mSearchView = searchView;
    }

    public void setOnKeyImeChangeListener(
            OnKeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener sees every pre-IME key, including the Back release consumed below, and
        // cannot stop the handling that follows.
        if (keyImeChangeListener != null)
            keyImeChangeListener.onKeyIme(keyCode, event);
        if (mSearchView != null && mSearchView.getShouldHideOnKeyboardClose()) {
            // Only the ACTION_UP of Back is consumed; the matching down event falls through to
            // super, and returning true keeps the release from reaching the input method.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                //exit
                if (mSearchView != null) {
                    mSearchView.gotoBack();
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
