/*
 * Turns the bar_resume layout into a title bar with a title text and five icon-and-text slots:
 * three on the right, a left back slot and one left slot. Each slot is a container, an image and a
 * text view. Callers pick a slot by the ordinal of a ResumeTitleBarPos.Item value. getIconLayout
 * turns that ordinal into the slot's views, and setIcon, setIconTextColor and setIconTextSize then
 * act on them. setTitleBar wires the back slot to a fragment's gotoBack. The constructor inflates
 * the layout, so every lookup works as soon as the bar exists.
 */
package dorvovia.app1111.view.newResume;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.BaseFragment;

import dorvovia.app1111.R;

public class ResumeTitleBar extends RelativeLayout{
    private Context mContext;
    private View view;
    private TextView tvTitle;


    /**
     * This two-argument form is what XML inflation calls. initView runs here so that view and
     * tvTitle are set before any setter can reach them.
     */
    public ResumeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Compares pos against each Item ordinal in turn. An ordinal that matches no slot returns an
     * IconLayout with all fields null, and each caller treats that as no slot through its null
     * check on layout.
     */
    private IconLayout getIconLayout(int pos) {
        IconLayout iconLayout = new IconLayout();

        if(pos == ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal()) {
            iconLayout.layout = view.findViewById(R.id.right1);
            iconLayout.icon = view.findViewById(R.id.right1_img);
            iconLayout.tv = view.findViewById(R.id.right1_txt);
        } else if(pos == ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal()) {
            iconLayout.layout = view.findViewById(R.id.right2);
            iconLayout.icon = view.findViewById(R.id.right2_img);
            iconLayout.tv = view.findViewById(R.id.right2_txt);
        } else if(pos == ResumeTitleBarPos.Item.POS_RIGHT_3.ordinal()) {
            iconLayout.layout = view.findViewById(R.id.right3);
            iconLayout.icon = view.findViewById(R.id.right3_img);
            iconLayout.tv = view.findViewById(R.id.right3_txt);
        } else if(pos == ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal()) {
            iconLayout.layout = view.findViewById(R.id.left_back);
            iconLayout.icon = view.findViewById(R.id.left_back_img);
            iconLayout.tv = view.findViewById(R.id.left_back_txt);
        } else if(pos == ResumeTitleBarPos.Item.POS_LEFT_1.ordinal()) {
            iconLayout.layout = view.findViewById(R.id.left1);
            iconLayout.icon = view.findViewById(R.id.left1_img);
            iconLayout.tv = view.findViewById(R.id.left1_txt);
        }

        return iconLayout;
    }

    /**
     * Holds one slot's three views; the fields stay null when getIconLayout finds no matching
     * slot.
     */
    private class IconLayout {

        public RelativeLayout layout = null;
        public ImageView icon = null;
        public TextView tv = null;
    };

    private void initView() {
        // With this bar as the root, inflate attaches the layout's children to the bar and returns
        // the bar, so view.findViewById searches those children.
        view = inflate(mContext, R.layout.bar_resume, this);
        tvTitle = view.findViewById(R.id.c_title);
    }

    public TextView getTitleText() {
        return tvTitle;
    }
    /**
     * 设置icon资源，null为隐藏
     */
    public void setIcon(int pos, Integer res, String text, OnClickListener onClickListener) {
        // The slot is hidden only when res and text are both null. Otherwise the image and the
        // text show or hide on their own; for example, res set with null text shows just the
        // image. An empty string is not null, so it keeps the text view visible. A null listener
        // leaves any earlier listener in place.
        IconLayout iconLayout = getIconLayout(pos);
        if(iconLayout.layout != null) {
            if(res == null && text == null) {
                iconLayout.layout.setVisibility(View.GONE);
            } else {
                iconLayout.layout.setVisibility(View.VISIBLE);
                if (onClickListener != null)
                    iconLayout.layout.setOnClickListener(onClickListener);

                if(iconLayout.icon != null) {
                    if(res != null) {
                        iconLayout.icon.setVisibility(View.VISIBLE);
                        Drawable dr = getResources().getDrawable(res);
                        iconLayout.icon.setImageDrawable(dr);
                    } else
                        iconLayout.icon.setVisibility(View.GONE);
                }

                if(iconLayout.tv != null) {
                    if(text != null) {
                        iconLayout.tv.setVisibility(View.VISIBLE);
                        iconLayout.tv.setText(text);
                    } else
                        iconLayout.tv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing for an unmatched ordinal or for a slot without a text view.
     */
    public void setIconTextColor(int pos, int color) {
        IconLayout iconLayout = getIconLayout(pos);
        if(iconLayout.layout != null) {
            if(iconLayout.tv != null) {
                iconLayout.tv.setTextColor(color);
            }
        }
    }

    public void setIconTextSize(int pos, float size) {
        IconLayout iconLayout = getIconLayout(pos);
        if(iconLayout.layout != null) {
            if(iconLayout.tv != null) {
                // TextView.setTextSize(float) reads the value as scaled pixels (sp).
                iconLayout.tv.setTextSize(size);
            }
        }
    }

    public void setTitleBar(final BaseFragment baseFragment){
        // Passing "" rather than null keeps the back slot's text view visible but empty next to
        // the arrow icon.
        setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.icon_nav_arrow_left_normal, "", new OnClickListener() {
            @Override
            public void onClick(View view) {
                baseFragment.gotoBack();
            }
        });
    }

    public void setTitleText(String txt) {
        if(tvTitle != null)
            tvTitle.setText(txt);
    }
}
