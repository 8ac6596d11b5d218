/*
 * Holds the views of a screen with a header image, an action text and two RecyclerViews, along
 * with its LinearLayout root. inflate builds the layout and bind resolves the four children in
 * declared order, stopping at the first one it cannot find. The two lists are separate fields, so
 * each can take its own adapter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of list_screen_6.xml: a header image and action, and two lists.
 */
public final class ListScreenBinding6 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  private ListScreenBinding6(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull TextView actionText, @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.actionText = actionText;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the returned view is this layout's root, not the parent.
    // attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_screen_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById yields null for an id that is not below rootView. The assignment casts
      // the found view, so a wrong view type throws ClassCastException.
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      // Example: when primaryList exists but secondaryList does not, the block breaks here with id
      // set to R.id.secondaryList, and the message names that id rather than any earlier one.
      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      // The root cast to LinearLayout is attempted only after all four children are found.
      return new ListScreenBinding6((LinearLayout) rootView, coverImage, actionText, primaryList, secondaryList);
    }
    // Only a break reaches this point, and id then holds the one lookup that failed, converted
    // here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
