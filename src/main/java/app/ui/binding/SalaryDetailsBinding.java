/*
 * Binds the salary_details layout: five text views, a reward image with its text, and a close
 * button, all under a LinearLayout root. inflate builds the layout and calls bind. bind looks up
 * each child in turn and returns a binding only when all eight are present; otherwise it throws,
 * naming the first absent id. Fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.salary_details, written by hand: the views its screen reads. */
public final class SalaryDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthlySalaryText;

  @NonNull
  public final TextView loanAmountText;

  @NonNull
  public final TextView amountCompletedText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView durationCompletedText;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView rewardText;

  /**
   * Typed as the framework Button, so the layout's view must be a Button or a subclass, or the
   * typed lookup throws ClassCastException.
   */
  @NonNull
  public final Button closeButton;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private SalaryDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView monthlySalaryText, @NonNull TextView loanAmountText, @NonNull TextView amountCompletedText, @NonNull TextView durationText, @NonNull TextView durationCompletedText, @NonNull ImageView rewardImage, @NonNull TextView rewardText, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.monthlySalaryText = monthlySalaryText;
    this.loanAmountText = loanAmountText;
    this.amountCompletedText = amountCompletedText;
    this.durationText = durationText;
    this.durationCompletedText = durationCompletedText;
    this.rewardImage = rewardImage;
    this.rewardText = rewardText;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalaryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below attaches, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.salary_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalaryDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monthlySalaryText;
      // findChildViewById searches below the root, so each id must sit under it. A lookup that
      // finds nothing breaks out with id still set. For example, a layout without durationText
      // fails on the fourth lookup, and the message names durationText.
      TextView monthlySalaryText = ViewBindings.findChildViewById(rootView, id);
      if (monthlySalaryText == null) {
        break missingId;
      }

      id = R.id.loanAmountText;
      TextView loanAmountText = ViewBindings.findChildViewById(rootView, id);
      if (loanAmountText == null) {
        break missingId;
      }

      id = R.id.amountCompletedText;
      TextView amountCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (amountCompletedText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.durationCompletedText;
      TextView durationCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (durationCompletedText == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a LinearLayout for the
      // cast.
      return new SalaryDetailsBinding((LinearLayout) rootView, monthlySalaryText, loanAmountText, amountCompletedText, durationText, durationCompletedText, rewardImage, rewardText, closeButton);
    }
    // The message carries the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
