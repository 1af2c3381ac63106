/*
 * Shows a small dialog with one line of text and a single button that closes it. The text is given
 * through setData before show. It is written to the saved state and read back in onCreate, so it
 * survives the fragment being recreated. The dialog window is made transparent so the layout draws
 * its own background.
 */
package dorvovia.app1111.view.Login.Register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dorvovia.app1111.R;

public class RegisterAlert extends DialogFragment {

    private static final String TAG = RegisterAlert.class.getSimpleName();

    private static final String KEY_EMAIL_TEXT = "email_text";

    /**
     * Null until setData runs or saved state restores it; the text view then shows an empty line.
     */
    private String emailText;

    public void setData(String email){
        emailText = email;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            emailText = savedInstanceState.getString(KEY_EMAIL_TEXT);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_EMAIL_TEXT, emailText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.register_alert_dialog, container, false);
        // getDialog returns null when the fragment is not shown as a dialog, so the window change
        // is wrapped; the transparent background replaces the default dialog frame with the
        // layout's own.
        try {
            Dialog dialog = getDialog();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.getStackTrace();
        }

        TextView textView = view.findViewById(R.id.dialog_email_text);
        TextView button = view.findViewById(R.id.single_button);
        button.setOnClickListener(v -> dismiss());
        textView.setText(emailText);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(FragmentManager manager){
        // Uses the class's simple name as the transaction tag, so every caller that uses this
        // overload shares one tag.
        show(manager, TAG);
    }
}
