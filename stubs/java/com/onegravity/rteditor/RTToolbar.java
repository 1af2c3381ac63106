// Stand-in for com.onegravity.rteditor.RTToolbar from the Android-RTEditor library (onegravity), which no
// registry serves here. A LinearLayout (so a layout can hold it and its buttons). Once registered with an
// RTManager, the buttons with the ids toolbar_bold, toolbar_italic, toolbar_underline and toolbar_bullet in the
// registered container toggle those effects on the active editor.
package com.onegravity.rteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RTToolbar extends LinearLayout {

    private final List<View> wiredButtons = new ArrayList<>();

    public RTToolbar(Context context) {
        super(context);
    }

    public RTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The buttons the toolbar knows, by the id name the layout gives them. */
    private static Map<String, Effect<Boolean, ?>> buttonEffects() {
        Map<String, Effect<Boolean, ?>> effects = new LinkedHashMap<>();
        effects.put("toolbar_bold", Effects.BOLD);
        effects.put("toolbar_italic", Effects.ITALIC);
        effects.put("toolbar_underline", Effects.UNDERLINE);
        effects.put("toolbar_bullet", Effects.BULLET);
        return effects;
    }

    /** Wires the known buttons found in container (this toolbar or around it) to manager. */
    void attach(ViewGroup container, final RTManager manager) {
        detach();
        String packageName = getContext().getPackageName();
        for (Map.Entry<String, Effect<Boolean, ?>> entry : buttonEffects().entrySet()) {
            int id = getResources().getIdentifier(entry.getKey(), "id", packageName);
            View button = id == 0 ? null : container.findViewById(id);
            if (button == null) {
                continue;
            }
            final Effect<Boolean, ?> effect = entry.getValue();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.toggleEffect(effect);
                }
            });
            wiredButtons.add(button);
        }
    }

    /** Unwires the buttons attach wired. */
    void detach() {
        for (View button : wiredButtons) {
            button.setOnClickListener(null);
        }
        wiredButtons.clear();
    }
}
