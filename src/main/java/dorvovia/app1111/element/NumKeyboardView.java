/*
 * A numeric keypad that loads its keys from an XML keyboard layout and paints every key itself on
 * top of the default rendering. It forwards taps to a registered listener as inserted text or
 * delete events. onPress records the held key code and onRelease clears it, each forcing a redraw
 * so onDraw can paint that key in the pressed background and word colors. onKey turns the primary
 * code into a one-character string, or "00" for the double-zero code, and ignores empty keys.
 * Nothing is forwarded until setOnKeyPressListener has been called.
 */
package dorvovia.app1111.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import dorvovia.app1111.R;

public class NumKeyboardView extends KeyboardView implements
        KeyboardView.OnKeyboardActionListener {

    //EMPTY pad can't return any response
    private static final int KEYCODE_EMPTY = -10;
    //DOUBLE_ZERO is no Android original keycode .
    private static final int KEYCODE_DOUBLE_ZERO = -100;
    /**
     * Sentinel meaning no key is held; it must differ from every key code in the layout, or that
     * key would draw as pressed at rest.
     */
    private static final int KEY_PRESSUP = -1000;

    private static final int MODE_NUMBER = 0;

    private Drawable mDeleteDrawable;
    private OnKeyPressListener mOnkeyPressListener;

    private int mMode = MODE_NUMBER;

    /**
     * Code of the key currently held, compared with key.codes[0] by both drawing helpers to choose
     * pressed colors.
     */
    private int pressKeyCode = KEY_PRESSUP;

    private int mBgColor;
    private int mBgColorPress;
    private int mWordColor;
    private int mWordColorPress;


    public interface OnKeyPressListener {
        void onInertKey(String text);

        void onDeleteKey();
    }

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Colors start as red/blue backgrounds and white text until setBgColor or setWordColor replace
     * them. Registering this view as its own action listener is what routes events into onPress,
     * onRelease and onKey.
     */
    private void init(Context mContext, AttributeSet attrs, int defStyleAttr) {
        mBgColor = Color.RED;
        mBgColorPress = Color.BLUE;
        mDeleteDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_keyboard_delete,null);
        mWordColor = Color.WHITE;
        mWordColorPress = Color.WHITE;

        Keyboard mKeyboard = new Keyboard(mContext, R.layout.custom_keyboardview);
        setKeyboard(mKeyboard);
        setEnabled(true);
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);//监听操作
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        List<Key> keys = getKeyboard().getKeys();

        for (Key key : keys) {
            drawKeyBackGround(key, canvas);
            // The background is drawn before this check, so empty pads still fill their cell; only
            // their label is skipped. Only the first code of each key is examined.
            if (key.codes[0] == KEYCODE_EMPTY) {
                continue;
            } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                drawkeyDelete(key, canvas);
            } else {
                drawKeyWords(key, key.label + "", canvas);
            }

        }
    }


    private void drawkeyDelete(Key key, Canvas canvas) {

        if (mDeleteDrawable != null) {
            int screenSpace = key.width;
            int iconWidth = mDeleteDrawable.getIntrinsicWidth();
            int iconHeight = mDeleteDrawable.getIntrinsicHeight();
            int imageHeight = key.height;

            // When the key is narrower than the icon, imageHeight is scaled by the icon's aspect
            // ratio, e.g. a 60-wide key with a 120x90 icon gives 60*90/120 = 45.
            if (screenSpace < iconWidth) {
                imageHeight = screenSpace * iconHeight / iconWidth;
            }
            // The icon box is a fifth of the key width and a third of imageHeight, centred in the
            // key, e.g. a 200x150 key with a 100x80 icon gives a 40x50 box at offset (80, 50).
            int viewseparatorX = screenSpace / 5;
            int viewseparatorY = imageHeight / 3;
            int deleteX = (key.width - viewseparatorX) / 2;
            int deleteY = (key.height - viewseparatorY) / 2;


            mDeleteDrawable.setBounds(key.x + deleteX, key.y + deleteY, key.x
                    + deleteX + viewseparatorX, key.y + deleteY + viewseparatorY);
            mDeleteDrawable.draw(canvas);
        }
    }

    private void drawKeyBackGround(Key key, Canvas canvas) {
        //draw the press Key color.
        int bgColor = mBgColor;
        if (pressKeyCode != KEY_PRESSUP) {
            if (pressKeyCode == key.codes[0]) {
                bgColor = mBgColorPress;
            }
        }


        Drawable bgDrawable;
        // A fresh ColorDrawable is built for every key on every draw, filling the whole key
        // rectangle.
        bgDrawable = new ColorDrawable(bgColor);
        bgDrawable.setBounds(key.x, key.y, key.x + key.width, key.y
                + key.height);
        bgDrawable.draw(canvas);

    }

    private void drawKeyWords(Key key, String keyword, Canvas canvas) {
        Rect rectangle = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(52);

        RectF targetRect = new RectF(rectangle);
        // right and bottom are reused to hold text width and line height, then left and top shift
        // by half the leftover space, e.g. a 100x80 key at (0,0) with text 30 wide and 60 tall
        // gives left 35, top 10.
        targetRect.right = paint.measureText(keyword, 0, keyword.length());
        targetRect.bottom = paint.descent() - paint.ascent();
        targetRect.left += (rectangle.width() - targetRect.right) / 2.0f;
        targetRect.top += (rectangle.height() - targetRect.bottom) / 2.0f;

        int wordColor = mWordColor;
        if (pressKeyCode != KEY_PRESSUP) {
            if (pressKeyCode == key.codes[0]) {
                wordColor = mWordColorPress;
            }
        }
        paint.setColor(wordColor);

        // Subtracting the negative ascent turns the box top into the text baseline.
        canvas.drawText(keyword, targetRect.left, targetRect.top - paint.ascent(), paint);

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Without a listener every key is ignored, delete included.
        if (mOnkeyPressListener == null)
            return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {

            if (mOnkeyPressListener != null) {
                mOnkeyPressListener.onDeleteKey();
            }

            return;
        } else if (primaryCode == KEYCODE_EMPTY) {
            return;
        }

        // Other codes are treated as character codes, e.g. 49 yields "1".
        String outputWord = "" + (char) primaryCode;
        if (primaryCode == KEYCODE_DOUBLE_ZERO) {
            outputWord = "" + 0 + 0;
        }

        mOnkeyPressListener.onInertKey(outputWord);
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        mOnkeyPressListener = listener;
    }

    @Override
    public void onPress(int primaryCode) {
        // The redraw is needed because key colors are only chosen in onDraw.
        pressKeyCode = primaryCode;
        invalidate();

    }

    @Override
    public void onRelease(int primaryCode) {
        pressKeyCode = KEY_PRESSUP;
        invalidate();

    }

    @Override
    public void onText(CharSequence text) {
    }

    /**
     * Positive modes are ignored; only zero or negative values are stored.
     */
    public void setMode(int mode) {
        if (mode > 0) {
            return;
        }
        mMode = mode;
    }

    /**
     * New colors show only on the next redraw, since no invalidate is made here.
     */
    public void setBgColor(int color, int pressColor) {
        mBgColor = color;
        mBgColorPress = pressColor;
    }

    public void setWordColor(int color, int pressColor) {
        mWordColor = color;
        mWordColorPress = pressColor;
    }

    /**
     * Swipe callbacks are required by the listener interface and do nothing.
     */
    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }


}
