/*
 * Binds the views of the financial_credit_loan_request layout. inflate creates the view tree and
 * hands its root to bind, which looks up the toolbar and the host frame and stores them with the
 * root in one object whose fields never change. The toolbar is wrapped by TitleBarBinding, so
 * callers reach its own views through that nested binding.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the credit and loan request screen (named so by its caller): a title bar and the
 * frame that holds the chosen form.
 * Typed references to the views of R.layout.financial_credit_loan_request, resolved once by bind.
 */
public final class FilterOptionAdapter {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final FrameLayout hostFragment;

  private FilterOptionAdapter(@NonNull LinearLayout rootView, @NonNull TitleBarBinding toolbar, @NonNull FrameLayout hostFragment) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.hostFragment = hostFragment;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterOptionAdapter inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterOptionAdapter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so that inflate returns the new root, which bind needs, rather than the
    // parent. The parent still supplies the root's layout params, and the root is added to it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.financial_credit_loan_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterOptionAdapter bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out of this block with id still naming that view,
    // so the message below names it. Views after it are not checked.
    missingId: {
      id = R.id.toolbar;
      LinearLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.hostFragment;
      FrameLayout hostFragment = ViewBindings.findChildViewById(rootView, id);
      if (hostFragment == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups have succeeded.
      return new FilterOptionAdapter((LinearLayout) rootView, TitleBarBinding.bind(toolbarView), hostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
