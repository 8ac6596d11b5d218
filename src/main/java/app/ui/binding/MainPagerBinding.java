/*
 * Binds the main pager screen: inflate builds the tree from the layout resource and passes its
 * root to bind. bind resolves twenty-one views by id in a fixed order and casts the root to
 * RelativeLayout. The cast root serves as both the private rootView behind getRoot and the public
 * mainLayout field. If any id is not found under the root, bind stops there and throws a
 * NullPointerException naming its resource, so callers get either every view or none.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class MainPagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget class under the separator id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout sideContainer;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final CardView chartCard;

  @NonNull
  public final ImageView logoImage;

  /**
   * The top of the bound tree, so adding or hiding its children affects the whole screen.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final RelativeLayout overlayContainer;

  @NonNull
  public final ConstraintLayout panelContainer;

  /**
   * bind only finds the pager and sets nothing on it; adapter setup is left to the code using this
   * binding.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * The three lists are only located. bind sets no adapter or layout manager on any of them, so
   * that is left to the code that uses this binding.
   */
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private MainPagerBinding(@NonNull RelativeLayout rootView, @NonNull View separator,
      @NonNull LinearLayout bodyContainer, @NonNull LinearLayout footerContainer,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout sideContainer, @NonNull RelativeLayout contentContainer,
      @NonNull CardView bottomCard, @NonNull CardView chartCard, @NonNull ImageView logoImage,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout emptyContainer,
      @NonNull CardView summaryCard, @NonNull RelativeLayout overlayContainer,
      @NonNull ConstraintLayout panelContainer, @NonNull ViewPager2 pager,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList, @NonNull CardView topCard, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.separator = separator;
    this.bodyContainer = bodyContainer;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
    this.infoContainer = infoContainer;
    this.sideContainer = sideContainer;
    this.contentContainer = contentContainer;
    this.bottomCard = bottomCard;
    this.chartCard = chartCard;
    this.logoImage = logoImage;
    this.mainLayout = mainLayout;
    this.emptyContainer = emptyContainer;
    this.summaryCard = summaryCard;
    this.overlayContainer = overlayContainer;
    this.panelContainer = panelContainer;
    this.pager = pager;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.topCard = topCard;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and stays detached until a
   * caller attaches it.
   */
  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root that bind needs, not
    // parent. The attach is done by hand, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.main_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.body_container;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.side_container;
      LinearLayout sideContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      // The cards are declared as androidx CardView, so a MaterialCardView under these ids also
      // binds, since it extends CardView.
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.chart_card;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // This cast sits between the logo_image and empty_container lookups and cannot fail for a
      // missing id. A root of another type throws ClassCastException once the first ten lookups
      // have succeeded.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.empty_container;
      RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.summary_card;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      RelativeLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.panel_container;
      ConstraintLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.third_list;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = R.id.top_card;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // mainLayout is passed twice, first as the private root and again as the public field.
      // Swapping arguments of the same type, such as the three lists, would still compile but
      // would bind the wrong views.
      return new MainPagerBinding(mainLayout, separator, bodyContainer, footerContainer,
          headerContainer, infoContainer, sideContainer, contentContainer, bottomCard, chartCard,
          logoImage, mainLayout, emptyContainer, summaryCard, overlayContainer, panelContainer,
          pager, firstList, secondList, thirdList, topCard, subtitleText, titleText);
    }
    // Example: if the pager view were absent, fourteen lookups succeed and id then holds the pager
    // id, so the message ends with its entry name, such as :id/pager. The three lists and all
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
