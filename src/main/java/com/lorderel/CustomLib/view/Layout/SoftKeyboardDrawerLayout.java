/*
 * Extends DrawerLayout with a listener, added in every constructor, that hides the soft keyboard
 * when the drawer moves or opens.
 */
package com.lorderel.CustomLib.view.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * <b>功能說明 </b>: <br>
 * DrawerLayout：抽屜開始拉動或打開時收起軟鍵盤，避免鍵盤蓋住抽屜。 <br>
 */
public class SoftKeyboardDrawerLayout extends DrawerLayout {

    public SoftKeyboardDrawerLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SoftKeyboardDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoftKeyboardDrawerLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // Any state other than idle means dragging or settling, so the keyboard goes away
                // as soon as a swipe starts, not only once the drawer is open.
                if (newState != STATE_IDLE) {
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            View focus = findFocus();
            // Uses the focused view's window token when there is one; otherwise it uses the
            // layout's own token, which belongs to the same window.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindowToken(), 0);
        }
    }
}
