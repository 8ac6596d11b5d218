/*
 * Binds activity_qr_code_dashboard into a TitleBar, holding the back button and title, plus the
 * fragmentContainer FrameLayout. bind builds the TitleBar from two lookups first, then passes it
 * with the container to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevia.digitalservices.R;

/**
 * Binds activity_qr_code_dashboard: a title bar (back button and title) over the fragment
 * container.
 */
public final class ActivityQrCodeDashboardBinding {
  /** The title bar views. */
  public static final class TitleBar {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView title;

    /**
     * The constructor is package-private, so a TitleBar can be created only from within
     * app.ui.binding.
     */
    TitleBar(@NonNull ImageView backButton, @NonNull TextView title) {
      this.backButton = backButton;
      this.title = title;
    }
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar toolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityQrCodeDashboardBinding(@NonNull LinearLayout rootView, @NonNull TitleBar toolbar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeDashboardBinding bind(@NonNull View rootView) {
    // These calls use plain findViewById with no null check, unlike the missing-id pattern of the
    // other bindings. An absent id gives a null field instead of an exception, and an id on the
    // root itself also matches.
    TitleBar toolbar = new TitleBar(rootView.findViewById(R.id.backButton),
        rootView.findViewById(R.id.title));
    // The result is assigned to a FrameLayout, so a view of another type under fragmentContainer
    // throws ClassCastException.
    return new ActivityQrCodeDashboardBinding((LinearLayout) rootView, toolbar,
        rootView.findViewById(R.id.fragmentContainer));
  }
}
