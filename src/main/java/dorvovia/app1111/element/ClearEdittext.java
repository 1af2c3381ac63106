/*
 * Extends the AppCompat edit text so that it shows a clear icon in its right compound-drawable
 * slot, but only while it has focus and holds text, and empties the text when that icon is tapped.
 * The widget registers itself as both its focus listener and its text watcher. Both callbacks feed
 * setClearIconVisible, and hasFoucs links the two so that typing only changes the icon while the
 * field is focused.
 */
package dorvovia.app1111.element;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import dorvovia.app1111.R;

public class ClearEdittext extends AppCompatEditText implements View.OnFocusChangeListener,TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public ClearEdittext(Context context){
        super(context);
        init();
    }

    public ClearEdittext(Context context,AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public ClearEdittext(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if(mClearDrawable == null){
             mClearDrawable = getResources().getDrawable(R.drawable.icon_16_fork_1_gray);
        }
        // Explicit bounds are required because setCompoundDrawables draws with the drawable's
        // current bounds, and with empty bounds nothing would show.
        mClearDrawable.setBounds(0,0,mClearDrawable.getIntrinsicWidth(),mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if(hasFocus){
            setClearIconVisible(getText().length()> 0? true:false);
        }else{
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit box runs horizontally between the start of the right drawable area and the right
        // padding. For example, with width 600, paddingRight 10 and a 32-pixel icon,
        // getTotalPaddingRight is at least 42, so x must lie in (558, 590).
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(getCompoundDrawables()[2] != null){
                int x = (int) event.getX();
                int y = (int) event.getY();
                int height = getCompoundDrawables()[2].getBounds().height();
                // 图标在垂直方向上居中，计算其上边界
                int top = (getHeight() - height) / 2;
                boolean touchable = x > (getWidth() -getTotalPaddingRight())&& (x < (getWidth() -getPaddingRight()));
                if(touchable && y > top && y < top + height){
                    // Clearing fires onTextChanged with empty text, which hides the icon. The
                    // event still goes to super below, so normal cursor and focus handling is
                    // kept.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变根据内容是否为空决定是否显示图标
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom slots are passed back unchanged, so only the right drawable is
        // swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // hasFoucs stays false until the first focus change, so text that is set before the field
        // gains focus does not show the icon.
        if(hasFoucs){
            //等同于hasFoucs==true and  s.length>0
            setClearIconVisible(s.length()>0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
