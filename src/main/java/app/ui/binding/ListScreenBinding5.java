/*
 * Binds the list_screen_5 layout, a RelativeLayout that holds an icon, a header, a RecyclerView
 * and a text view for the empty state. inflate creates the view tree and delegates to bind, which
 * looks up each child by id in a fixed order and returns only when all are found. The root is
 * exposed both through getRoot and as contentLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevia.digitalservices.R;

public final class ListScreenBinding5 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Same object as the root; bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Filled from the id list_view_2; emptyText comes from caption_text_5.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  private ListScreenBinding5(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root's layout_ attributes are not applied against a parent, and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the addView below attaches the view when
    // requested.
    View root = inflater.inflate(R.layout.list_screen_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding5 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing child breaks out with id holding its id, so the constructor call below is skipped.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, before the remaining lookups run.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.list_view_2;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.caption_text_5;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ListScreenBinding5((RelativeLayout) rootView, iconImage, headerLayout, contentLayout,
          recyclerView, emptyText);
    }
    // Reached only by a break; the id is reported by its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
