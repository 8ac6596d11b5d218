/*
 * Binds the home screen layout: a toolbar, a pager, four cards, a radio group with two buttons, a
 * scroll view and several text, image and layout children, each exposed as a final field. inflate
 * creates the root detached, optionally adds it to a parent, then calls bind. bind resolves every
 * child from the root in one fixed order and stops at the first absent id. That order matches both
 * the field order and the constructor's parameter order, so all three must be edited together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dornevia.digitalservices.R;

public final class HomeBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view given to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final CardView heroCard;

    public final RelativeLayout contentLayout;

    public final ImageView avatarImage;

    public final Toolbar toolbar;

    public final LinearLayout bottomLayout;

    public final ViewPager2 viewPager;

    public final LinearLayout tabLayout;

    public final ImageView bannerImage;

    public final CardView firstCard;

    public final CardView secondCard;

    public final CardView thirdCard;

    public final CardView fourthCard;

    public final RadioGroup optionGroup;

    public final RelativeLayout optionOneLayout;

    public final LinearLayout optionTwoLayout;

    public final TextView headingText;

    public final ImageView logoImage;

    public final LinearLayout sectionOneLayout;

    public final LinearLayout sectionTwoLayout;

    public final RadioButton radioFirst;

    public final RadioButton radioSecond;

    public final RelativeLayout overlayLayout;

    public final ScrollView scrollView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    /**
     * Takes the root followed by the 26 children in the order bind resolves them. Many parameters
     * share a type (CardView, TextView, LinearLayout), so a swapped argument still compiles but
     * points a field at the wrong view.
     */
    private HomeBinding(RelativeLayout rootView, CardView heroCard, RelativeLayout contentLayout,
            ImageView avatarImage, Toolbar toolbar, LinearLayout bottomLayout, ViewPager2 viewPager,
            LinearLayout tabLayout, ImageView bannerImage, CardView firstCard, CardView secondCard,
            CardView thirdCard, CardView fourthCard, RadioGroup optionGroup,
            RelativeLayout optionOneLayout, LinearLayout optionTwoLayout, TextView headingText,
            ImageView logoImage, LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout,
            RadioButton radioFirst, RadioButton radioSecond, RelativeLayout overlayLayout,
            ScrollView scrollView, TextView titleText, TextView subtitleText, TextView footerText) {
        this.rootView = rootView;
        this.heroCard = heroCard;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.bannerImage = bannerImage;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.optionGroup = optionGroup;
        this.optionOneLayout = optionOneLayout;
        this.optionTwoLayout = optionTwoLayout;
        this.headingText = headingText;
        this.logoImage = logoImage;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.overlayLayout = overlayLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for a standalone view: with a null parent the inflated root gets no
     * layout params from a parent and is never attached.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and attaches by hand below, so the root keeps layout params generated
        // for this parent while the attach step stays under the caller's control.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the one-argument overload
            // always passes false, so it never reaches this call.
            parent.addView(root);
        }
        // bind runs after the view is attached. If a child is missing, the exception is thrown
        // while the root is already inside the parent.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all 26 ids; the root itself is cast to RelativeLayout
     * only once every lookup has passed.
     */
    public static HomeBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // With a labelled block, a failed check leaves through break with id still set to the id
        // just tried, so the code after the block knows which lookup failed without extra flags.
        missingId: {
            // Example: if hero_card and content_layout resolve but avatar_image does not, id holds
            // R.id.avatar_image at the break and the message names it; toolbar_2 and all later ids
            // are never checked.
            id = R.id.hero_card;
            // findChildViewById is generic, so the declared type acts as an unchecked cast: a view
            // with this id but another class fails with ClassCastException, not with the
            // missing-view message.
            CardView heroCard = ViewBindings.findChildViewById(rootView, id);
            if (heroCard == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.toolbar_2;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.first_card;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.second_card;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.third_card;
            CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null) {
                break missingId;
            }

            id = R.id.fourth_card;
            CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthCard == null) {
                break missingId;
            }

            // The radio group is checked here, but its two buttons are resolved separately from
            // the root further down, not through optionGroup.
            id = R.id.option_group;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = R.id.option_one_layout;
            RelativeLayout optionOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionOneLayout == null) {
                break missingId;
            }

            id = R.id.option_two_layout;
            LinearLayout optionTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionTwoLayout == null) {
                break missingId;
            }

            id = R.id.heading_text;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.section_one_layout;
            LinearLayout sectionOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionOneLayout == null) {
                break missingId;
            }

            id = R.id.section_two_layout;
            LinearLayout sectionTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwoLayout == null) {
                break missingId;
            }

            // Both radio buttons come straight from the root like every other child, so these
            // fields are set even though the code never asks which group holds them.
            id = R.id.radio_first;
            RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
            if (radioFirst == null) {
                break missingId;
            }

            id = R.id.radio_second;
            RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
            if (radioSecond == null) {
                break missingId;
            }

            id = R.id.overlay_layout_2;
            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view_3;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The final three ids are checked in the written order, not numeric order: R.id.title_text_14,
            // R.id.subtitle_text_12, then R.id.footer_text_6. Reordering the lookups changes which view is reported
            // when several are missing.
            id = R.id.title_text_14;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_12;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footer_text_6;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed, so a root that is not a RelativeLayout
            // fails with ClassCastException even when every child was found.
            return new HomeBinding((RelativeLayout) rootView, heroCard, contentLayout, avatarImage,
                    toolbar, bottomLayout, viewPager, tabLayout, bannerImage, firstCard, secondCard,
                    thirdCard, fourthCard, optionGroup, optionOneLayout, optionTwoLayout, headingText,
                    logoImage, sectionOneLayout, sectionTwoLayout, radioFirst, radioSecond,
                    overlayLayout, scrollView, titleText, subtitleText, footerText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException that carries that name, so callers that
        // want to handle an absent child must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
