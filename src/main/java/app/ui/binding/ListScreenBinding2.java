/*
 * Binds the list_screen_2 layout: a ConstraintLayout root holding several labels, a RecyclerView
 * and two included sections, each wrapped by its own binding class. Both inflate overloads end in
 * bind, the one-argument form always producing a detached tree. bind resolves all required views
 * by id in a fixed order and throws on the first one missing. Callers reach the included sections
 * through headerContent and footerContent rather than through views held directly here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ListScreenBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearCardBinding headerContent;

  @NonNull
  public final ConstraintLayout containerFirst;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final RelativeItemBinding footerContent;

  @NonNull
  public final TextView labelThird;

  /**
   * Found by the id item_list. This class only locates it and sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSecond;

  private ListScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearCardBinding headerContent, @NonNull ConstraintLayout containerFirst,
      @NonNull TextView labelFirst, @NonNull RelativeItemBinding footerContent,
      @NonNull TextView labelThird, @NonNull RecyclerView listView,
      @NonNull TextView labelFourth, @NonNull TextView labelFifth, @NonNull TextView labelSecond) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.containerFirst = containerFirst;
    this.labelFirst = labelFirst;
    this.footerContent = footerContent;
    this.labelThird = labelThird;
    this.listView = listView;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSecond = labelSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_screen_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Declared outside the labeled block but used only inside it, to hold the raw included view
    // before it is wrapped.
    View headerContent;
    missingId: {
      id = R.id.label_first;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_first);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_second);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.header;
      headerContent = ViewBindings.findChildViewById(rootView, R.id.header);
      if (headerContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. If a later lookup such as title
      // fails, it is thrown away along with the exception.
      LinearCardBinding binding_headerContent = LinearCardBinding.bind(headerContent);

      id = R.id.footer_content;
      View footerContent = ViewBindings.findChildViewById(rootView, R.id.footer_content);
      if (footerContent == null) {
        break missingId;
      }
      RelativeItemBinding binding_footerContent = RelativeItemBinding.bind(footerContent);

      // The id title fills the field labelThird, and header_row fills containerFirst, so field
      // names do not follow the ids.
      id = R.id.title;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.header_row;
      ConstraintLayout containerFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.header_row);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.item_list);
      if (listView == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_fourth);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_fifth);
      if (labelFifth == null) {
        break missingId;
      }

      // labelSecond was found second but is passed last. The constructor is positional, so any
      // change to this argument list must follow its parameter order.
      return new ListScreenBinding2((ConstraintLayout) rootView, binding_headerContent,
          containerFirst, labelFirst, binding_footerContent, labelThird, listView, labelFourth,
          labelFifth, labelSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
