/*
 * Builds one keyboard key as a RelativeLayout with the keyboard button background. It holds an
 * image and a text label that are created up front but attached only when setBackground or setText
 * is called.
 */
package com.lorderel.CustomLib.view.Keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.R;

/**
 * @Desc: Custom Button for KeyboardLayout
 */
public class CustomButton extends RelativeLayout {

    /**
     * Refers to this same instance; the methods below add children through it.
     */
    private CustomButton ButtonView;
    private ImageView imageView;
    private TextView textView;

    public CustomButton(Context context) {
        super(context);
        initContext(context);

    }


    public CustomButton(Context context, AttributeSet attrs) {
        super(context,attrs);
        initContext(context);

    }

    private void initContext(Context mycontext){
        ButtonView =this;
        imageView = new ImageView(mycontext);
        textView = new TextView(mycontext);
        ButtonView.setBackgroundResource(R.drawable.keyboard_btn_background);
    }

    public void setBackground(int resources){
        imageView.setImageResource(resources);
        // Makes the image's own background transparent so the key background set at construction
        // stays visible.
        imageView.setBackgroundColor(Color.parseColor("#00000000"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try{
            // addView throws if the image already has a parent, so a repeat call is only logged,
            // while the new image resource still shows.
            ButtonView.addView(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setText(String text){
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.text_black));
        // The one-argument setTextSize uses scaled pixels, so the label is 20sp.
        textView.setTextSize(20);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the label inside the key.
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(buttonParams);
        try{
            ButtonView.addView(textView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
