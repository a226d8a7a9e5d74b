package app.text;

import android.widget.TextView;

/** Applies the text stored under a key to a view. */
public interface TextApplier {
    void apply(TextView view, String key);
}
