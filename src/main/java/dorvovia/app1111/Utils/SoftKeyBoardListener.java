/*
 * Infers keyboard show and hide from changes in the visible window frame height of an activity's
 * decor view, measured on every global layout pass. The first measured height becomes the
 * baseline. After that, a drop larger than the threshold reports a show with the drop as the
 * height, and a rise larger than the threshold reports a hide. The baseline moves to the new
 * height only when one of those fires. Callers use setListener, which attaches the observer and
 * then sets the callback.
 */
package dorvovia.app1111.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <b>功能說明 </b>: <br>
 * 監聽軟鍵盤顯示 / 隱藏：比較 Activity 可見區域高度的變化，變化超過 200px 視為鍵盤開關。 <br>
 */
public class SoftKeyBoardListener {
    /** Height changes below this many pixels are not treated as the keyboard. */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        /**
         * @param height keyboard height in pixels
         */
        void keyBoardShow(int height);

        /**
         * @param height keyboard height in pixels
         */
        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first pass only records the height and
                // reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: a baseline of 1800 and a visible height of 1000 differ by 800, which is
                // more than 200, so keyBoardShow(800) fires and the baseline becomes 1000. Changes
                // of 200 or less leave the baseline as it was, so later passes keep comparing
                // against the older height.
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Starts watching activity's window for the keyboard and reports to listener.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.onSoftKeyBoardChangeListener = listener;
    }
}
