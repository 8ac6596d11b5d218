/*
 * Binds the form_two layout. inflate creates the view tree and passes its root to bind, which
 * gathers the icon, caption, hint, text field and button into one object with final public fields.
 * The root field is public here, and getRoot returns that same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevia.digitalservices.R;

/**
 * Binds form_two: the send-money form (back icon, receiver caption, balance hint, amount field and
 * send button).
 */
public final class FormBinding2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button button;

  private FormBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView captionView, @NonNull TextView hintView, @NonNull EditText editText,
      @NonNull Button button) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.captionView = captionView;
    this.hintView = hintView;
    this.editText = editText;
    this.button = button;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the new root for bind. The parent only supplies
    // layout params, and addView attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.form_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // The generic findViewById casts each result to its parameter's type, so a view of another
    // type under one of these ids throws ClassCastException.
    return new FormBinding2((LinearLayout) rootView, rootView.findViewById(R.id.iconView),
        rootView.findViewById(R.id.captionView), rootView.findViewById(R.id.hintView),
        rootView.findViewById(R.id.editText), rootView.findViewById(R.id.button));
  }
}
