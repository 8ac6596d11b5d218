/*
 * Binds R.layout.fragment_home: its root ScrollView, the homeSections container and an included
 * countdown layout. bind finds homeSections, then the include root by R.id.layoutCountdown, and
 * hands that subtree to LayoutCountdownBinding.bind, which runs its own lookups inside it. A
 * failure in either step throws a NullPointerException naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.fragment_home (home service grid), written by hand. */
public final class FragmentHomeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout homeSections;

  @NonNull
  public final LayoutCountdownBinding layoutCountdown;

  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout homeSections,
      @NonNull LayoutCountdownBinding layoutCountdown) {
    this.rootView = rootView;
    this.homeSections = homeSections;
    this.layoutCountdown = layoutCountdown;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.homeSections;
      LinearLayout homeSections = ViewBindings.findChildViewById(rootView, id);
      if (homeSections == null) {
        break missingId;
      }
      id = R.id.layoutCountdown;
      // Looked up as a plain View because only its subtree matters here; the nested binding checks
      // and casts its own root.
      View layoutCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }
      // A view missing inside the included layout is reported by LayoutCountdownBinding.bind with
      // that layout's own id, not with layoutCountdown.
      return new FragmentHomeBinding((ScrollView) rootView, homeSections,
          LayoutCountdownBinding.bind(layoutCountdown));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
