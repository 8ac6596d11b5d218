/*
 * Holds typed references to the thirteen child views of the reward_item layout and its
 * LinearLayout root. The two inflate overloads inflate that layout and hand the result to bind.
 * bind looks up each child in a fixed order and stops with an exception at the first one that is
 * absent. Every public field is final and set once in the constructor.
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
import com.dornevia.digitalservices.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding of R.layout.reward_item, written by hand: the views its screen reads. */
public final class RewardItemBinding {
  /**
   * Kept private and reached through getRoot. The class does not implement ViewBinding, so getRoot
   * is a plain method rather than an interface override.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clubImg;

  @NonNull
  public final TextView clubLevelName;

  @NonNull
  public final TextView clubLevelDate;

  @NonNull
  public final TextView clubTotalPremium;

  @NonNull
  public final TextView clubCurrentPremium;

  @NonNull
  public final TextView clubRemainingPremium;

  /**
   * Typed as the Material LinearProgressIndicator, so the view in the layout must be that class or
   * a subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator ldlLinearIndicator;

  @NonNull
  public final TextView casLevelID;

  @NonNull
  public final TextView casLevelStatus;

  @NonNull
  public final TextView clubShowList;

  @NonNull
  public final LinearLayout linearCas;

  @NonNull
  public final TextView tvPrizePool;

  @NonNull
  public final TextView tvEntry;

  private RewardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView clubImg, @NonNull TextView clubLevelName, @NonNull TextView clubLevelDate, @NonNull TextView clubTotalPremium, @NonNull TextView clubCurrentPremium, @NonNull TextView clubRemainingPremium, @NonNull LinearProgressIndicator ldlLinearIndicator, @NonNull TextView casLevelID, @NonNull TextView casLevelStatus, @NonNull TextView clubShowList, @NonNull LinearLayout linearCas, @NonNull TextView tvPrizePool, @NonNull TextView tvEntry) {
    this.rootView = rootView;
    this.clubImg = clubImg;
    this.clubLevelName = clubLevelName;
    this.clubLevelDate = clubLevelDate;
    this.clubTotalPremium = clubTotalPremium;
    this.clubCurrentPremium = clubCurrentPremium;
    this.clubRemainingPremium = clubRemainingPremium;
    this.ldlLinearIndicator = ldlLinearIndicator;
    this.casLevelID = casLevelID;
    this.casLevelStatus = casLevelStatus;
    this.clubShowList = clubShowList;
    this.linearCas = linearCas;
    this.tvPrizePool = tvPrizePool;
    this.tvEntry = tvEntry;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by
    // addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that failed.
    int id;
    // Each break missingId leaves this block and skips the return, landing on the exception below.
    // The label and the String local of the same name live in separate Java namespaces, so they do
    // not clash.
    missingId: {
      id = R.id.clubImg;
      // Lookups run in field order and the first null ends the chain. For example, if
      // clubLevelDate is absent, clubImg and clubLevelName are found, id becomes
      // R.id.clubLevelDate and the break fires. The message then names clubLevelDate, and the ten
      // views after it are never looked up.
      ImageView clubImg = ViewBindings.findChildViewById(rootView, id);
      if (clubImg == null) {
        break missingId;
      }

      id = R.id.clubLevelName;
      TextView clubLevelName = ViewBindings.findChildViewById(rootView, id);
      if (clubLevelName == null) {
        break missingId;
      }

      id = R.id.clubLevelDate;
      TextView clubLevelDate = ViewBindings.findChildViewById(rootView, id);
      if (clubLevelDate == null) {
        break missingId;
      }

      id = R.id.clubTotalPremium;
      TextView clubTotalPremium = ViewBindings.findChildViewById(rootView, id);
      if (clubTotalPremium == null) {
        break missingId;
      }

      id = R.id.clubCurrentPremium;
      TextView clubCurrentPremium = ViewBindings.findChildViewById(rootView, id);
      if (clubCurrentPremium == null) {
        break missingId;
      }

      id = R.id.clubRemainingPremium;
      TextView clubRemainingPremium = ViewBindings.findChildViewById(rootView, id);
      if (clubRemainingPremium == null) {
        break missingId;
      }

      id = R.id.ldlLinearIndicator;
      LinearProgressIndicator ldlLinearIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ldlLinearIndicator == null) {
        break missingId;
      }

      id = R.id.casLevelID;
      TextView casLevelID = ViewBindings.findChildViewById(rootView, id);
      if (casLevelID == null) {
        break missingId;
      }

      id = R.id.casLevelStatus;
      TextView casLevelStatus = ViewBindings.findChildViewById(rootView, id);
      if (casLevelStatus == null) {
        break missingId;
      }

      id = R.id.clubShowList;
      TextView clubShowList = ViewBindings.findChildViewById(rootView, id);
      if (clubShowList == null) {
        break missingId;
      }

      id = R.id.linearCas;
      LinearLayout linearCas = ViewBindings.findChildViewById(rootView, id);
      if (linearCas == null) {
        break missingId;
      }

      id = R.id.tvPrizePool;
      TextView tvPrizePool = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizePool == null) {
        break missingId;
      }

      id = R.id.tvEntry;
      TextView tvEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvEntry == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires a LinearLayout root.
      return new RewardItemBinding((LinearLayout) rootView, clubImg, clubLevelName, clubLevelDate, clubTotalPremium, clubCurrentPremium, clubRemainingPremium, ldlLinearIndicator, casLevelID, casLevelStatus, clubShowList, linearCas, tvPrizePool, tvEntry);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
