/*
 * Replacement for androidx.viewbinding.ViewBinding (the databinding artifact is not served on Maven
 * Central): the one member the generated bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
