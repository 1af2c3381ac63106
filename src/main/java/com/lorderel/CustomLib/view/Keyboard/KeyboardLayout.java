/*
 * Implements a numeric on-screen keypad over one or two EditText fields. The digits typed so far
 * are kept in edTextString and written to whichever field has focus. Digit keys cap the length
 * before a decimal point and the digits after it. Custom keys can toggle a hint label, add a
 * decimal point or run a caller's listener. Touching a field reloads the buffer from it and keeps
 * the system keyboard from opening. Confirm reports the field values through
 * OnClickListenerCallback: two values in range layout, one in general layout.
 */
package com.lorderel.CustomLib.view.Keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.lorderel.CustomLib.R;

import java.text.DecimalFormat;

/**
 * @Desc: Custom Keyboard.
 */
public class KeyboardLayout extends RelativeLayout {
    private Context context;

    /**
     * Looked up by id in entity(); public, so outside code can reach them directly.
     */
    public Button button0,button1,button2,button3,button4,button5,
            button6,button7,button8,button9;

    private Button buttonConfirm;
    public CustomButton buttonCustom_1,buttonCustom_2,buttonCustom_3,buttonCustom_4,buttonCustom_5,buttonCustom_6,buttonCustom_7;
    /**
     * The seven custom keys in order, so index 0 to 6 in creatButtonCustom maps to buttonCustom_1
     * to buttonCustom_7.
     */
    public CustomButton[] buttonsID;

    private ImageButton buttonBack;

    private RelativeLayout keyboardLayout;

    private EditText editText,editTextFirst;

    private TextView tvtheabove,textViewFoem;

    /**
     * Codes accepted by setLayoutType: range uses both fields, general only the first.
     */
    public final int keyboard_general = 0;
    public final int keyboard_range = 1;
    private  int layoutType = keyboard_general;

    /**
     * Tracks whether tvtheabove is visible; while true, Back hides the label instead of deleting a
     * character.
     */
    private boolean theaboveshow =  false;

    /**
     * Shared input buffer: digit, point and Back keys edit it and then copy it into the focused
     * field.
     */
    private String edTextString = "";
    /**
     * Maximum length before a decimal point; 0 by default, so no digit is accepted until
     * setEditTextSize is called.
     */
    int edTextSize = 0;
    /**
     * Maximum digits after the decimal point.
     */
    Integer point = 2;

    public KeyboardLayout(Context context) {
        super(context);
        this.context = context;
        // Inflation must come before onCreate, which looks up every child view by id.
        LayoutInflater.from(context).inflate(R.layout.keyboard,this);
        onCreate();
    }

    public KeyboardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.keyboard,this);
        onCreate();
    }

    public KeyboardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.keyboard,this);
        onCreate();
    }

    /**
     * Set Numeric keys Layout.
     */
    private void buttonNumber(){
        createButtonNumber(button0,"0");
        createButtonNumber(button1,"1");
        createButtonNumber(button2,"2");
        createButtonNumber(button3,"3");
        createButtonNumber(button4,"4");
        createButtonNumber(button5,"5");
        createButtonNumber(button6,"6");
        createButtonNumber(button7,"7");
        createButtonNumber(button8,"8");
        createButtonNumber(button9,"9");
    }

    /**
     * Set Numeric keys .
     */
    private void createButtonNumber(final Button button, final String string){
        button.setText(string);
        button.setTextSize(25);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With point 2, "3.1" has 3-1-1=1 digit after the point, so a digit is added;
                // "3.14" gives 2 and is refused. Without a point, the whole length is checked
                // against edTextSize.
                if(edTextString.contains(".")){   //如果詞彙含有小數點

                    // 限制小數點後位數
                    if (edTextString.length() - 1 - edTextString.indexOf(".") < point) {
                        edTextString += button.getText();
                        setEditTextString();
                    }
                }
                else {
                    if (edTextString.length() < edTextSize) {
                        edTextString += button.getText();

                        setEditTextString();
                    }
                }
            }
        });
    }

    /**
     * Use Touch event to get EditText string.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void edditTextOnTeach(final EditText edText){
        edText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reloads the buffer from the touched field, so later keys edit that field's text
                // rather than the other's.
                edTextString = edText.getText().toString();
                int inType = edText.getInputType(); // Backup the input type
                edText.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                edText.onTouchEvent(event); // Call native handler
                edText.setInputType(inType); // Restore input type
                // Returning true consumes the touch after the field's own handler has already run
                // on it.
                return true;
            }
        });
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every change, including setText from the
                // keypad.
                edText.setSelection(edText.length());
            }
        });
    }

    /**
     * Entity keyboard Layout ID
     */
    private void entity(){
        button0 = findViewById(R.id.button0);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        buttonConfirm = findViewById(R.id.button_confirm);

        buttonCustom_1 = findViewById(R.id.buttonCustom_1);
        buttonCustom_2 = findViewById(R.id.buttonCustom_2);
        buttonCustom_3 = findViewById(R.id.buttonCustom_3);
        buttonCustom_4 = findViewById(R.id.buttonCustom_4);
        buttonCustom_5 = findViewById(R.id.buttonCustom_5);
        buttonCustom_6 = findViewById(R.id.buttonCustom_6);
        buttonCustom_7 = findViewById(R.id.buttonCustom_7);

        buttonBack = findViewById(R.id.buttonBack);

        editText = findViewById(R.id.edText);
        editTextFirst = findViewById(R.id.editText_first);
        // The first field starts focused, so the keypad writes there until the other field is
        // touched.
        editTextFirst.requestFocus();
        textViewFoem = findViewById(R.id.textView_enter_bar);
        tvtheabove = findViewById(R.id.theabove);
        tvtheabove.setVisibility(INVISIBLE);
        buttonsID = new CustomButton[]{
                buttonCustom_1,
                buttonCustom_2,
                buttonCustom_3,
                buttonCustom_4,
                buttonCustom_5,
                buttonCustom_6,
                buttonCustom_7
        };
    }

    /**
     * Listen keyboardSubmit Clicked.
     */

    public void setOnClickListenerCallback(OnClickListenerCallback onClickListenerCallback){
        this.onClickListenerCallback = onClickListenerCallback;
    }

    /**
     * onClickSubmit receives both fields in range layout; onClickGeneralSubmit receives only the
     * first field in general layout.
     */
    public interface OnClickListenerCallback{
        void onClickSubmit(String editTextFirst,String editText);
        void onClickGeneralSubmit(String editTextFirst);
    }
    protected OnClickListenerCallback onClickListenerCallback;

    /**
     * Keyboard submit button on Click.
     * Keyboard back button on Click.
     */
    private  OnClickListener myOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves both confirm and Back, as set in onCreate, so it branches on the
            // view id.
            if(view.getId()==R.id.button_confirm){
                // With no callback registered, a confirm press does nothing.
                if(onClickListenerCallback!=null) {
                    if (getLayoutType() == keyboard_range) {
                        onClickListenerCallback.onClickSubmit(editTextFirst.getText().toString(), editText.getText().toString());
                    } else{
                        onClickListenerCallback.onClickGeneralSubmit(editTextFirst.getText().toString());
                    }
                }
            }else if(view.getId()==R.id.buttonBack){
                // Back first hides the label while it is showing, and deletes only when the label
                // is hidden.
                if(theaboveshow){
                    theaboveshowListener();
                }else{
                    if(edTextString.length()>0) {
                        // Removes the last character, e.g. "12.5" becomes "12."; on an empty
                        // buffer nothing is cut, but the field is still rewritten as empty.
                        edTextString = edTextString.substring(0, edTextString.length() - 1);
                    }
                    setEditTextString();
                }
            }
        }
    };

    /**
     * Onclick custom button to show tvtheAbove.
     */
    public void theaboveshowListener(){
        // Flips the label and keeps theaboveshow in step with it.
        if(theaboveshow){
            tvtheabove.setVisibility(INVISIBLE);
            theaboveshow = false;
        }else{
            tvtheabove.setVisibility(VISIBLE);
            theaboveshow = true;
        }
    }

    /**
     * Input tvTheAbove should Visible.
     */
    public void settheAboveShow(boolean theaboveshow){
        if(theaboveshow){
            this.theaboveshow = true;
            tvtheabove.setVisibility(VISIBLE);
        }else{
            this.theaboveshow = false;
            tvtheabove.setVisibility(INVISIBLE);
        }
    }

    /**
     * Check tvTheAbove Visible.
     */
    public boolean checktheAboveSet(){
        return theaboveshow;
    }

    /**
     * Set Submit Button color .
     */
    public void setCheckBtnColor(int color){
        if(buttonConfirm != null)
            buttonConfirm.setBackgroundColor(color);
    }

    /**
     * Write the typed string into the focused EditText.
     */
    private void setEditTextString(){
        // The second field is checked first; if neither field has focus, the buffer changes but no
        // field shows it.
        if(editText.isFocused()){
            editText.setText(edTextString);
        }else if(editTextFirst.isFocused()){
            editTextFirst.setText(edTextString);
        }
    }

    /**
     * Get EditText string.
     */
    public String getEdittext(){
        return  editText.getText().toString();
    }

    /**
     * Get EditText first string.
     */
    public String getEdittextfirst(){
        return  editTextFirst.getText().toString();
    }

    /**
     * Order matters: entity() must fill the button and field references before buttonNumber and
     * the touch listeners use them.
     */
    protected void onCreate() {

        keyboardLayout = findViewById(R.id.keyboardLayout);
        entity();
        buttonNumber();
        edditTextOnTeach(editText);
        edditTextOnTeach(editTextFirst);
        //Change Back button color by daynight
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                buttonBack.setImageResource(R.drawable.ic_action_back);
                break;
            default:
                buttonBack.setImageResource(R.drawable.ic_action_back_black);
                break;
        }

        buttonBack.setOnClickListener(myOnClickListener);
        buttonConfirm.setOnClickListener(myOnClickListener);
        theaboveshow = false;
    }

    /**
     * Create custom button function (BetWeen 1st to 7th).
     */
    public void creatButtonCustom(final int index,final String stringtext,int resources, int status,final OnClickListener onClickListener){
        // index must lie in 0 to 6, the bounds of buttonsID; the key is shown and gets an image
        // only when resources is not 0.
        buttonsID[index].setVisibility(VISIBLE);
        if(resources!=0){buttonsID[index].setBackground(resources);}
        buttonsID[index].setText(stringtext);

        // status 0 makes the key toggle the label, which takes this key's text, only while the
        // first field is not empty; 2 makes it a decimal-point key; any other value uses the
        // caller's listener.
        if(status==0) {
            tvtheabove.setText(stringtext);
            buttonsID[index].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!editTextFirst.getText().toString().isEmpty()) {
                        theaboveshowListener();
                    }
                }
            });
        }else {
            if(status==2){
                buttonsID[index].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty buffer becomes "0." only if edTextSize is above 0, "12" becomes
                        // "12.", and a buffer that already holds a point is left alone.
                        if (!edTextString.contains(".")) {    //如果詞彙裡面沒有小數點
                            if (edTextString.length() > 0) { // 加上小數點
                                edTextString += ".";
                                setEditTextString();
                            } else if (edTextString.length() < edTextSize && edTextString.length() == 0) {
                                edTextString = "0.";
                                setEditTextString();
                            }
                        }
                    }
                });
            }else{
                buttonsID[index].setOnClickListener(onClickListener);
            }
        }
        return;
    }

    public void cleanEditText(){
        // Resets the buffer along with both fields, so the next key starts from empty.
        edTextString = "";
        editText.setText(null);
        editTextFirst.setText(null);
    }

    public void cleanCustomButton(){
        // Hides all seven custom keys; creatButtonCustom makes a key visible again.
        for(int i = 0; i<buttonsID.length;i++){
            buttonsID[i].setVisibility(INVISIBLE);
        }
    }

    public void setEditTextSize(int size) {
        // Only the length before a decimal point is capped; once a point is present, digits are
        // limited by point instead.
        edTextSize = size;
    }

    public void setEditTextHint(String hint){
        editTextFirst.setHint(hint);
    }
    public void setEditText(Object thing){
        if(thing!=null){
            // Sets only the first field and leaves edTextString as it was, so the buffer picks up
            // this text only when the field is touched.
            editTextFirst.setText(String.valueOf(thing));
        }

    }

    public Integer getPoint(){
        return point;
    }

    public void setPoint(Integer point){
        // Takes effect on the next digit press; digits already typed are not trimmed.
        this.point = point;
    };

    public void setLayoutType(int keyboard){
        // Codes other than the two constants change nothing. Range clears the second field's hint;
        // general hides the second field and textViewFoem and refocuses the first.
        switch (keyboard){
            case keyboard_range:
                layoutType = keyboard_range;
                editText.setHint("");
                break;
            case keyboard_general:
                layoutType = keyboard_general;
                editText.setVisibility(GONE);
                textViewFoem.setVisibility(GONE);
                editTextFirst.requestFocus();
                break;
        }
    }

    public int getLayoutType(){
        return layoutType;
    }

    public void setDecimal() {
        // Each call adds another watcher that regroups the first field with thousands separators
        // once it is longer than 3 characters, e.g. "1234" becomes "1,234".
        editTextFirst.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 3) {
                    try {
                        // 字串中有文字訊息
                        String str = String.valueOf(s);

                        DecimalFormat df = new DecimalFormat("#,###");

                        // 使用EditText 顯示
                        editTextFirst.setText(df.format(Integer.parseInt(str)));
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

            }
        });
    }

    public void setMaxNum(final int maxNum) {

        // Each call adds a watcher that caps the first field at maxNum, e.g. with maxNum 500,
        // typing 600 leaves "500" in both the field and edTextString.
        editTextFirst.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.equals("")) {
                    String editTextStr = editTextFirst.getText().toString();
                    try {
                        if (Double.parseDouble(editTextStr) > maxNum) {
                            // The watcher removes itself before each setText so its own write does
                            // not re-enter it, then re-adds itself at the end.
                            editTextFirst.removeTextChangedListener(this);
                            edTextString = String.valueOf(maxNum);
                            editTextFirst.setText(edTextString);
                        } else {
                            // 沒有錯誤，移除監視，設定文字
                            editTextFirst.removeTextChangedListener(this);
                            editTextFirst.setText(s);
                        }
                    } catch (Exception e) {
                        // 發生例外，移除監視，設定文字
                        editTextFirst.removeTextChangedListener(this);
                        editTextFirst.setText(s);
                    }
                }

                editTextFirst.addTextChangedListener(this);
            }
        });
    }




}
