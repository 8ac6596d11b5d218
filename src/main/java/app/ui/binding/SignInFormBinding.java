/*
 * Wraps only the LinearLayout root of the sign_in_form layout. inflate creates that layout and
 * calls bind, which checks the view for null and casts it; no child views are looked up.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root of R.layout.sign_in_form (the OTP screen's host: its fragment container), the only view
 * the callers read.
 */
public final class SignInFormBinding {
  @NonNull
  private final LinearLayout rootView;

  private SignInFormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_in_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInFormBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a null at run time, and casting null succeeds. Without this check,
    // the binding would hold a null root, so this fails early with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SignInFormBinding((LinearLayout) rootView);
  }
}
