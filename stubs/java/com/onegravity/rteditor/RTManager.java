// Stand-in for com.onegravity.rteditor.RTManager from the Android-RTEditor library (onegravity), which no
// registry serves here. Only the members this app calls (and overrides). It keeps the registered editors and
// toolbars, shows or hides the toolbars, and applies the effects picked on a toolbar to the active editor.
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.spans.RTSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RTManager {

    public enum ToolbarVisibility {
        SHOW,
        HIDE
    }

    private static final String KEY_TOOLBAR_VISIBILITY = "RTManager.toolbarVisibility";

    private final RTApi rtApi;
    private final List<RTEditText> editors = new ArrayList<>();
    /** Toolbar container to the toolbar in it. */
    private final Map<ViewGroup, RTToolbar> toolbars = new LinkedHashMap<>();
    /** Null until set: the toolbar containers keep the visibility their layout gives them. */
    private ToolbarVisibility toolbarVisibility;

    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
        this.rtApi = rtApi;
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(KEY_TOOLBAR_VISIBILITY);
            if (saved != null) {
                toolbarVisibility = ToolbarVisibility.valueOf(saved);
            }
        }
    }

    /** Adds an editor; with useRichTextEditing its text takes the effects picked on the toolbars. */
    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editor.setRichTextEditing(useRichTextEditing);
        if (!editors.contains(editor)) {
            editors.add(editor);
        }
    }

    /** Adds a toolbar; toolbarContainer is the view shown and hidden for it. */
    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        RTToolbar previous = toolbars.put(toolbarContainer, toolbar);
        if (previous != null && previous != toolbar) {
            previous.detach();
        }
        toolbar.attach(toolbarContainer, this);
        applyToolbarVisibility(toolbarContainer);
    }

    public void setToolbarVisibility(ToolbarVisibility visibility) {
        toolbarVisibility = visibility;
        for (ViewGroup container : toolbars.keySet()) {
            applyToolbarVisibility(container);
        }
    }

    /** Applies the effect with the given value to the selection of the active editor, if it edits rich text. */
    public <V, C extends RTSpan<V>> void onEffectSelected(Effect<V, C> effect, V value) {
        RTEditText editor = activeEditor();
        if (editor != null && editor.usesRichTextEditing()) {
            effect.applyToSelection(editor, value);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (toolbarVisibility != null) {
            outState.putString(KEY_TOOLBAR_VISIBILITY, toolbarVisibility.name());
        }
    }

    /** Lets go of all editors and toolbars. isSaved tells whether the state was saved before. */
    public void onDestroy(boolean isSaved) {
        for (RTToolbar toolbar : toolbars.values()) {
            toolbar.detach();
        }
        toolbars.clear();
        editors.clear();
    }

    /** A toolbar button: sets the effect where the selection lacks it, removes it where it has it. */
    <C extends RTSpan<Boolean>> void toggleEffect(Effect<Boolean, C> effect) {
        RTEditText editor = activeEditor();
        if (editor != null) {
            onEffectSelected(effect, !effect.existsInSelection(editor));
        }
    }

    /** The registered editor with focus, or else the last one registered. */
    private RTEditText activeEditor() {
        for (RTEditText editor : editors) {
            if (editor.hasFocus()) {
                return editor;
            }
        }
        return editors.isEmpty() ? null : editors.get(editors.size() - 1);
    }

    private void applyToolbarVisibility(ViewGroup container) {
        if (toolbarVisibility == ToolbarVisibility.SHOW) {
            container.setVisibility(View.VISIBLE);
        } else if (toolbarVisibility == ToolbarVisibility.HIDE) {
            container.setVisibility(View.GONE);
        }
    }
}
