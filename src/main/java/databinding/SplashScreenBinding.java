/*
 * Wraps the splash screen layout, holding its RelativeLayout root and the logo image. inflate
 * always builds the tree without a parent, so its root gets no layout params from a container;
 * bind checks the single logo view and throws naming its id when absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.splash_screen, written by hand. */
public final class SplashScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashLogo;

  private SplashScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView splashLogo) {
    this.rootView = rootView;
    this.splashLogo = splashLogo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.splash_screen, null, false));
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id = R.id.splashLogo;
    // Searches the root's descendants only; a null result sends control to the throw below.
    ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
    if (splashLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a RelativeLayout.
    return new SplashScreenBinding((RelativeLayout) rootView, splashLogo);
  }
}
