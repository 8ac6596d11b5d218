/*
 * Binds a header tree that is already inflated. There is no inflate method, so a caller passes
 * bind a root it already has, and that root must be a LinearLayout. bind resolves backButton,
 * extraAction, logoutButton and titleText in that order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.kyc_header (title, back, logout and one extra action), written by hand. */
public final class KycHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView extraAction;

  @NonNull
  public final ImageView logoutButton;

  @NonNull
  public final TextView titleText;

  /**
   * backButton and logoutButton share ImageView, and extraAction and titleText share TextView; the
   * call in bind passes them in this exact order, and a swap would still compile.
   */
  private KycHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView extraAction, @NonNull ImageView logoutButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.extraAction = extraAction;
    this.logoutButton = logoutButton;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.extraAction;
      TextView extraAction = ViewBindings.findChildViewById(rootView, id);
      if (extraAction == null) {
        break missingId;
      }
      id = R.id.logoutButton;
      ImageView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new KycHeaderBinding((LinearLayout) rootView, backButton, extraAction, logoutButton,
          titleText);
    }
    // Reached only after a break, so id is the last id tried and the one that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
