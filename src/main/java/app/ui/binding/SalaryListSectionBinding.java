/*
 * Wraps the salary_list_section layout, whose one required child is the RecyclerView rvSalaryList.
 * inflate creates the layout and hands it to bind. bind looks up that list and either returns the
 * binding or throws an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.salary_list_section, written by hand: the views its screen reads. */
public final class SalaryListSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSalaryList;

  private SalaryListSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSalaryList) {
    this.rootView = rootView;
    this.rvSalaryList = rvSalaryList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalaryListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalaryListSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.salary_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalaryListSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the labeled block is one check, so id is always rvSalaryList when
      // the exception below is reached.
      id = R.id.rvSalaryList;
      RecyclerView rvSalaryList = ViewBindings.findChildViewById(rootView, id);
      if (rvSalaryList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new SalaryListSectionBinding((LinearLayout) rootView, rvSalaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
