/*
 * Resolves the eight child views of a wallet row and holds them with the row's LinearLayout root.
 * inflate creates the view tree and hands its root to bind, which looks each child up once. Four
 * of the fields are LottieAnimationView animations, three are TextViews and one is an ImageView. A
 * missing child becomes a NullPointerException that names the id, so a layout that drops or
 * renames one of these ids fails at bind time rather than on later use of a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.item_wallet (a wallet row with its avatar, name and balance), written by hand. */
public final class ItemWalletBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView walletAnimation;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView walletName;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final LottieAnimationView loadingView;

  private ItemWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull LottieAnimationView lottieView, @NonNull LottieAnimationView walletAnimation, @NonNull TextView nameText, @NonNull TextView walletName, @NonNull TextView balanceText, @NonNull LottieAnimationView progressBar, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.lottieView = lottieView;
    this.walletAnimation = walletAnimation;
    this.nameText = nameText;
    this.walletName = walletName;
    this.balanceText = balanceText;
    this.progressBar = progressBar;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new row root instead of the parent, which bind needs,
    // while the parent still supplies layout params. Adding the view is left to the caller, which
    // is the usual case for list rows. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as the failure exit: each break skips the return and lands at the
    // throw below while id still holds the id that failed.
    missingId: {
      id = R.id.avatarImage;
      // findChildViewById returns null when no view with this id is found. The result is cast to
      // the declared type on assignment, so a view of another type under this id throws
      // ClassCastException instead.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      // Lookups run in field order and stop at the first miss. If lottieView is absent, id is
      // R.id.lottieView at the break and the six later lookups never run.
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.walletAnimation;
      LottieAnimationView walletAnimation = ViewBindings.findChildViewById(rootView, id);
      if (walletAnimation == null) {
        break missingId;
      }
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.walletName;
      TextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }
      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The root is cast only after all eight lookups pass, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ItemWalletBinding((LinearLayout) rootView, avatarImage, lottieView, walletAnimation, nameText, walletName, balanceText, progressBar, loadingView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, and the message appends that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
