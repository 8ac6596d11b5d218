/*
 * Binds R.layout.mbiz_income_dashboard, whose root is a ScrollView, to 35 typed views. They are
 * three ImageViews, 26 TextViews, a ProgressBar, three more ImageViews and two chart views from
 * the MPAndroidChart library. inflate builds the tree detached and calls bind, which resolves
 * every id in one fixed order. bind returns a binding only when all 35 were found; the first
 * absent id ends the search with a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/** View binding of R.layout.mbiz_income_dashboard, written by hand: the views its screen reads. */
public final class MBizIncomeDashboardBinding {
  /**
   * Typed ScrollView because bind casts the root to it, so the layout's top view must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView quickActionsButton;

  @NonNull
  public final ImageView refreshButton;

  /**
   * The 26 TextView fields run from here through percentageText. Because they share a type, only
   * the argument order in bind keeps each field tied to its own id.
   */
  @NonNull
  public final TextView packageNameText;

  @NonNull
  public final TextView selfCashbackLimitText;

  @NonNull
  public final TextView selfCashbackText;

  @NonNull
  public final TextView selfCashbackRemainingText;

  @NonNull
  public final TextView teamSalaryText;

  @NonNull
  public final TextView oldSelfCashbackText;

  @NonNull
  public final TextView totalIncomeText;

  @NonNull
  public final TextView totalSelfRemainingLimitText;

  @NonNull
  public final TextView totalOverallRemainingLimitText;

  @NonNull
  public final TextView totalInvestmentText;

  @NonNull
  public final TextView totalFlushedIncomeText;

  @NonNull
  public final TextView todayFlushedIncomeText;

  @NonNull
  public final TextView todaySelfCashbackText;

  @NonNull
  public final TextView todayTeamSalaryText;

  @NonNull
  public final TextView totalPremiumTeamText;

  @NonNull
  public final TextView totalBizActiveText;

  @NonNull
  public final TextView totalNonBizText;

  @NonNull
  public final TextView totalDirectPremiumText;

  @NonNull
  public final TextView totalDirectBizText;

  @NonNull
  public final TextView totalDirectNonBizText;

  @NonNull
  public final TextView todayMbizMbtText;

  @NonNull
  public final TextView todayMbizDownlineText;

  @NonNull
  public final TextView totalMbizRewardText;

  @NonNull
  public final TextView totalMbizMbtText;

  @NonNull
  public final TextView totalMbizDownlineText;

  /**
   * percentageText is the last TextView in the lookup order, the 29th of the 35 lookups.
   */
  @NonNull
  public final TextView percentageText;

  /**
   * Typed ProgressBar; a different widget under R.id.progressBar throws ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView todayStaticsIcon;

  @NonNull
  public final ImageView teamIcon;

  @NonNull
  public final ImageView investmentIcon;

  /**
   * The two charts are looked up last, so a layout missing a chart is reported only after all 33
   * other views were found.
   */
  @NonNull
  public final BarChart directPremiumChart;

  @NonNull
  public final PieChart premiumDistributionChart;

  /**
   * Takes the root and 35 views by position. With 26 TextView parameters in a row, two swapped
   * arguments here or in the call at the end of bind still compile and leave two fields pointing
   * at each other's views.
   */
  private MBizIncomeDashboardBinding(@NonNull ScrollView rootView, @NonNull ImageView backButton, @NonNull ImageView quickActionsButton, @NonNull ImageView refreshButton, @NonNull TextView packageNameText, @NonNull TextView selfCashbackLimitText, @NonNull TextView selfCashbackText, @NonNull TextView selfCashbackRemainingText, @NonNull TextView teamSalaryText, @NonNull TextView oldSelfCashbackText, @NonNull TextView totalIncomeText, @NonNull TextView totalSelfRemainingLimitText, @NonNull TextView totalOverallRemainingLimitText, @NonNull TextView totalInvestmentText, @NonNull TextView totalFlushedIncomeText, @NonNull TextView todayFlushedIncomeText, @NonNull TextView todaySelfCashbackText, @NonNull TextView todayTeamSalaryText, @NonNull TextView totalPremiumTeamText, @NonNull TextView totalBizActiveText, @NonNull TextView totalNonBizText, @NonNull TextView totalDirectPremiumText, @NonNull TextView totalDirectBizText, @NonNull TextView totalDirectNonBizText, @NonNull TextView todayMbizMbtText, @NonNull TextView todayMbizDownlineText, @NonNull TextView totalMbizRewardText, @NonNull TextView totalMbizMbtText, @NonNull TextView totalMbizDownlineText, @NonNull TextView percentageText, @NonNull ProgressBar progressBar, @NonNull ImageView todayStaticsIcon, @NonNull ImageView teamIcon, @NonNull ImageView investmentIcon, @NonNull BarChart directPremiumChart, @NonNull PieChart premiumDistributionChart) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.quickActionsButton = quickActionsButton;
    this.refreshButton = refreshButton;
    this.packageNameText = packageNameText;
    this.selfCashbackLimitText = selfCashbackLimitText;
    this.selfCashbackText = selfCashbackText;
    this.selfCashbackRemainingText = selfCashbackRemainingText;
    this.teamSalaryText = teamSalaryText;
    this.oldSelfCashbackText = oldSelfCashbackText;
    this.totalIncomeText = totalIncomeText;
    this.totalSelfRemainingLimitText = totalSelfRemainingLimitText;
    this.totalOverallRemainingLimitText = totalOverallRemainingLimitText;
    this.totalInvestmentText = totalInvestmentText;
    this.totalFlushedIncomeText = totalFlushedIncomeText;
    this.todayFlushedIncomeText = todayFlushedIncomeText;
    this.todaySelfCashbackText = todaySelfCashbackText;
    this.todayTeamSalaryText = todayTeamSalaryText;
    this.totalPremiumTeamText = totalPremiumTeamText;
    this.totalBizActiveText = totalBizActiveText;
    this.totalNonBizText = totalNonBizText;
    this.totalDirectPremiumText = totalDirectPremiumText;
    this.totalDirectBizText = totalDirectBizText;
    this.totalDirectNonBizText = totalDirectNonBizText;
    this.todayMbizMbtText = todayMbizMbtText;
    this.todayMbizDownlineText = todayMbizDownlineText;
    this.totalMbizRewardText = totalMbizRewardText;
    this.totalMbizMbtText = totalMbizMbtText;
    this.totalMbizDownlineText = totalMbizDownlineText;
    this.percentageText = percentageText;
    this.progressBar = progressBar;
    this.todayStaticsIcon = todayStaticsIcon;
    this.teamIcon = teamIcon;
    this.investmentIcon = investmentIcon;
    this.directPremiumChart = directPremiumChart;
    this.premiumDistributionChart = premiumDistributionChart;
  }

  /**
   * Returns the ScrollView given to bind; when attachToParent was false the caller still has to
   * place it in a hierarchy.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static MBizIncomeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MBizIncomeDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation detached; the addView below attaches the view when attachToParent is
    // true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.mbiz_income_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MBizIncomeDashboardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. The code after the labeled block reads it only when
    // a lookup broke out, so there it always names the missing view.
    int id;
    missingId: {
      // Lookups follow the field order: three ImageViews, then the TextViews, the ProgressBar,
      // three more ImageViews and the two charts.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.quickActionsButton;
      ImageView quickActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Example: a layout that has every view except packageNameText passes the first three
      // lookups and breaks here on the fourth, so the error names packageNameText and the
      // remaining 31 views are not checked.
      id = R.id.packageNameText;
      TextView packageNameText = ViewBindings.findChildViewById(rootView, id);
      if (packageNameText == null) {
        break missingId;
      }

      id = R.id.selfCashbackLimitText;
      TextView selfCashbackLimitText = ViewBindings.findChildViewById(rootView, id);
      if (selfCashbackLimitText == null) {
        break missingId;
      }

      id = R.id.selfCashbackText;
      TextView selfCashbackText = ViewBindings.findChildViewById(rootView, id);
      if (selfCashbackText == null) {
        break missingId;
      }

      id = R.id.selfCashbackRemainingText;
      TextView selfCashbackRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (selfCashbackRemainingText == null) {
        break missingId;
      }

      id = R.id.teamSalaryText;
      TextView teamSalaryText = ViewBindings.findChildViewById(rootView, id);
      if (teamSalaryText == null) {
        break missingId;
      }

      id = R.id.oldSelfCashbackText;
      TextView oldSelfCashbackText = ViewBindings.findChildViewById(rootView, id);
      if (oldSelfCashbackText == null) {
        break missingId;
      }

      // Each step has the same shape: set id, look up, break on null. A new view needs a field, a
      // constructor parameter, a step here and an argument at the return, all in matching order.
      id = R.id.totalIncomeText;
      TextView totalIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomeText == null) {
        break missingId;
      }

      id = R.id.totalSelfRemainingLimitText;
      TextView totalSelfRemainingLimitText = ViewBindings.findChildViewById(rootView, id);
      if (totalSelfRemainingLimitText == null) {
        break missingId;
      }

      id = R.id.totalOverallRemainingLimitText;
      TextView totalOverallRemainingLimitText = ViewBindings.findChildViewById(rootView, id);
      if (totalOverallRemainingLimitText == null) {
        break missingId;
      }

      id = R.id.totalInvestmentText;
      TextView totalInvestmentText = ViewBindings.findChildViewById(rootView, id);
      if (totalInvestmentText == null) {
        break missingId;
      }

      id = R.id.totalFlushedIncomeText;
      TextView totalFlushedIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (totalFlushedIncomeText == null) {
        break missingId;
      }

      id = R.id.todayFlushedIncomeText;
      TextView todayFlushedIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (todayFlushedIncomeText == null) {
        break missingId;
      }

      id = R.id.todaySelfCashbackText;
      TextView todaySelfCashbackText = ViewBindings.findChildViewById(rootView, id);
      if (todaySelfCashbackText == null) {
        break missingId;
      }

      id = R.id.todayTeamSalaryText;
      TextView todayTeamSalaryText = ViewBindings.findChildViewById(rootView, id);
      if (todayTeamSalaryText == null) {
        break missingId;
      }

      id = R.id.totalPremiumTeamText;
      TextView totalPremiumTeamText = ViewBindings.findChildViewById(rootView, id);
      if (totalPremiumTeamText == null) {
        break missingId;
      }

      id = R.id.totalBizActiveText;
      TextView totalBizActiveText = ViewBindings.findChildViewById(rootView, id);
      if (totalBizActiveText == null) {
        break missingId;
      }

      id = R.id.totalNonBizText;
      TextView totalNonBizText = ViewBindings.findChildViewById(rootView, id);
      if (totalNonBizText == null) {
        break missingId;
      }

      id = R.id.totalDirectPremiumText;
      TextView totalDirectPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (totalDirectPremiumText == null) {
        break missingId;
      }

      id = R.id.totalDirectBizText;
      TextView totalDirectBizText = ViewBindings.findChildViewById(rootView, id);
      if (totalDirectBizText == null) {
        break missingId;
      }

      id = R.id.totalDirectNonBizText;
      TextView totalDirectNonBizText = ViewBindings.findChildViewById(rootView, id);
      if (totalDirectNonBizText == null) {
        break missingId;
      }

      id = R.id.todayMbizMbtText;
      TextView todayMbizMbtText = ViewBindings.findChildViewById(rootView, id);
      if (todayMbizMbtText == null) {
        break missingId;
      }

      id = R.id.todayMbizDownlineText;
      TextView todayMbizDownlineText = ViewBindings.findChildViewById(rootView, id);
      if (todayMbizDownlineText == null) {
        break missingId;
      }

      id = R.id.totalMbizRewardText;
      TextView totalMbizRewardText = ViewBindings.findChildViewById(rootView, id);
      if (totalMbizRewardText == null) {
        break missingId;
      }

      id = R.id.totalMbizMbtText;
      TextView totalMbizMbtText = ViewBindings.findChildViewById(rootView, id);
      if (totalMbizMbtText == null) {
        break missingId;
      }

      id = R.id.totalMbizDownlineText;
      TextView totalMbizDownlineText = ViewBindings.findChildViewById(rootView, id);
      if (totalMbizDownlineText == null) {
        break missingId;
      }

      id = R.id.percentageText;
      TextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      // Example: if R.id.progressBar belonged to a TextView, the lookup would be non-null, but the
      // assignment would throw ClassCastException before the null check, not the missing-view
      // exception.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.todayStaticsIcon;
      ImageView todayStaticsIcon = ViewBindings.findChildViewById(rootView, id);
      if (todayStaticsIcon == null) {
        break missingId;
      }

      id = R.id.teamIcon;
      ImageView teamIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamIcon == null) {
        break missingId;
      }

      id = R.id.investmentIcon;
      ImageView investmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (investmentIcon == null) {
        break missingId;
      }

      id = R.id.directPremiumChart;
      BarChart directPremiumChart = ViewBindings.findChildViewById(rootView, id);
      if (directPremiumChart == null) {
        break missingId;
      }

      // The last lookup; passing it means all 35 views exist and the constructor call below runs.
      id = R.id.premiumDistributionChart;
      PieChart premiumDistributionChart = ViewBindings.findChildViewById(rootView, id);
      if (premiumDistributionChart == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView runs only after every lookup has succeeded, so a tree
      // with a wrong root type and a missing child is reported as the missing child.
      return new MBizIncomeDashboardBinding((ScrollView) rootView, backButton, quickActionsButton, refreshButton, packageNameText, selfCashbackLimitText, selfCashbackText, selfCashbackRemainingText, teamSalaryText, oldSelfCashbackText, totalIncomeText, totalSelfRemainingLimitText, totalOverallRemainingLimitText, totalInvestmentText, totalFlushedIncomeText, todayFlushedIncomeText, todaySelfCashbackText, todayTeamSalaryText, totalPremiumTeamText, totalBizActiveText, totalNonBizText, totalDirectPremiumText, totalDirectBizText, totalDirectNonBizText, todayMbizMbtText, todayMbizDownlineText, totalMbizRewardText, totalMbizMbtText, totalMbizDownlineText, percentageText, progressBar, todayStaticsIcon, teamIcon, investmentIcon, directPremiumChart, premiumDistributionChart);
    }
    // getResourceName turns the numeric id into its full name, package:id/name, so the message
    // identifies the view without its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked NullPointerException, so nothing forces them to handle an
    // incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
