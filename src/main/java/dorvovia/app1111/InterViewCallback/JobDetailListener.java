/*
 * Detail-screen callbacks: a TextView for the "more" control, a clicked View, and a boolean that
 * reports whether the screen has scrolled.
 */
package dorvovia.app1111.InterViewCallback;

import android.view.View;
import android.widget.TextView;

public interface JobDetailListener {

    void CompeteDetailListener(TextView tvMore);

    void DetailClickListener(View v);

    void onScrollChange(boolean isScrolled);
}
