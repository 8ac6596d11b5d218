/*
 * Holds typed references to five child views of the settings_form layout and to its LinearLayout
 * root. The inflate overloads inflate that layout and pass it to bind. bind fetches each child
 * with findViewById and hands the results straight to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevia.digitalservices.R;

/**
 * Binds settings_form: the fund-request form with its QR, report and bank-details links and the
 * frame that hosts the QR fragment.
 */
public final class SettingsFormBinding {
  /**
   * Public, unlike the root field in the other binding classes, so callers can read it directly as
   * well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView versionView;

  private SettingsFormBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull TextView errorView, @NonNull TextView headerView, @NonNull TextView noteView,
      @NonNull TextView versionView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.errorView = errorView;
    this.headerView = headerView;
    this.noteView = noteView;
    this.versionView = versionView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    // No null check follows these lookups, so no missing-view exception is raised here; a child
    // that is not found reaches the constructor as null. The root must still be a LinearLayout for
    // the cast.
    return new SettingsFormBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.contentFrame), rootView.findViewById(R.id.errorView),
        rootView.findViewById(R.id.headerView), rootView.findViewById(R.id.noteView),
        rootView.findViewById(R.id.versionView));
  }
}
