/*
 * Binds the detail layout, whose root is a LinearLayout, to typed references for its five labels,
 * a ConstraintLayout and two included sections. inflate builds the tree and hands the root to
 * bind. bind looks each id up in a fixed order and stops at the first one not found, reporting its
 * resource name in a NullPointerException. The included sections are not stored as plain views:
 * their found roots are passed to LinearCardBinding.bind and RecyclerListBinding.bind, and those
 * binding objects become the header and footer fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class DetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearCardBinding header;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerListBinding footer;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private DetailBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull LinearCardBinding header,
      @NonNull TextView textView3, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerListBinding footer, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.header = header;
    this.textView3 = textView3;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Resource id of the child being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.label_first;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.header;
      // The included header is first found as a plain View, and it is wrapped by its own binding
      // only after this check succeeds.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      LinearCardBinding header = LinearCardBinding.bind(headerView);

      id = R.id.title;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.header_row;
      // contentLayout is found under the header_row id, not under a name that matches the field.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      RecyclerListBinding footer = RecyclerListBinding.bind(footerView);

      id = R.id.label_fourth;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a root of the wrong type
      // would raise ClassCastException.
      return new DetailBinding((LinearLayout) rootView, textView1, textView2, header, textView3,
          contentLayout, footer, textView4, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
