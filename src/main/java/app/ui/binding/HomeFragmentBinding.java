/*
 * Holds typed references to the views of the home_fragment layout so callers can reach them
 * without their own id lookups. A caller either uses inflate, which creates the layout from
 * R.layout.home_fragment and passes the new root to bind, or calls bind directly on a view that
 * already holds that hierarchy. bind casts the root to FrameLayout, then finds each required
 * descendant by id in a fixed order. It casts plain widgets to their class and wraps included
 * sub-layouts with their own binding class's bind. The first id that cannot be found stops binding
 * with a NullPointerException naming that id; otherwise the private constructor stores every
 * reference in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Instances do not change after construction: every field is final and set once by the private
 * constructor, and all the views come from the single root handed to bind.
 */
public final class HomeFragmentBinding {
    /**
     * The view given to bind, cast to FrameLayout; getRoot returns it, and it is the very same
     * object as contentFrame.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up by id: bind assigns the root itself here, so contentFrame and getRoot() return
     * the same FrameLayout for every instance.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Nested binding that CardSummaryBinding.bind builds from the descendant with id
     * section_fourteen.
     */
    @NonNull
    public final CardSummaryBinding sectionFourteen;

    /**
     * Built from id first_card_section; it shares the type CardItemBinding7 with secondCardSection
     * and lastCardSection, which wrap different ids and are independent bindings.
     */
    @NonNull
    public final CardItemBinding7 firstCardSection;

    /**
     * Nested binding that StatsCardBinding.bind builds from the descendant with id section_nine.
     */
    @NonNull
    public final StatsCardBinding sectionNine;

    /**
     * Built by MaterialCardListBinding.bind from section_twenty_seven, the last id bind resolves
     * before the row_left and row_right layouts.
     */
    @NonNull
    public final MaterialCardListBinding sectionTwentySeven;

    /**
     * Built by TimelineSectionBinding.bind from the descendant with id section_fifteen.
     */
    @NonNull
    public final TimelineSectionBinding sectionFifteen;

    @NonNull
    public final AlertSectionBinding sectionTwentyThree;

    /**
     * Built by ProgressSectionBinding.bind from the descendant with id section_four.
     */
    @NonNull
    public final ProgressSectionBinding sectionFour;

    @NonNull
    public final BannerSectionBinding sectionSeventeen;

    /**
     * One of seven ExpandableCardBinding fields; each wraps a different id (section_one,
     * section_two, section_six, section_seven, section_eleven, section_twenty_one,
     * section_twenty_six), so they must not be swapped when passed to the constructor.
     */
    @NonNull
    public final ExpandableCardBinding sectionSix;

    /**
     * From id label_one; labelTwo, labelThree and labelFour come from label_two, label_three and
     * label_four, all cast to TextView.
     */
    @NonNull
    public final TextView labelOne;

    /**
     * Typed as the androidx GridLayout, not the framework one, so the layout must use that class
     * or the cast in bind fails.
     */
    @NonNull
    public final GridLayout gridLayout;

    /**
     * From id banner_pager; bind looks up banner_indicator right after it, but only stores both
     * and links them in no way.
     */
    @NonNull
    public final ViewPager2 bannerPager;

    /**
     * From id subtitle_text_11; the field name drops the numeric suffix of its id.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Nested binding that CardListBinding2.bind builds from the descendant with id
     * section_twenty_two.
     */
    @NonNull
    public final CardListBinding2 sectionTwentyTwo;

    @NonNull
    public final CardItemBinding7 secondCardSection;

    /**
     * Nested binding that GoalSectionBinding.bind builds from the descendant with id section_five.
     */
    @NonNull
    public final GoalSectionBinding sectionFive;

    @NonNull
    public final SectionListBinding sectionTen;

    @NonNull
    public final TextView labelFour;

    /**
     * Bound from id add_button_2, not add_button; the view found there must be an
     * ExtendedFloatingActionButton or the cast throws.
     */
    @NonNull
    public final ExtendedFloatingActionButton addButton;

    /**
     * From id card_fifth, the last of the five CardView ids that bind looks up among its opening
     * lookups.
     */
    @NonNull
    public final CardView cardFifth;

    /**
     * Nested binding that RecyclerCardBinding.bind builds from the descendant with id
     * section_three.
     */
    @NonNull
    public final RecyclerCardBinding sectionThree;

    @NonNull
    public final MenuSectionBinding sectionSixteen;

    @NonNull
    public final TextView labelThree;

    /**
     * Built by ExpandableCardBinding.bind from section_eleven.
     */
    @NonNull
    public final ExpandableCardBinding sectionEleven;

    @NonNull
    public final CardView cardSecond;

    /**
     * Built from last_card_section, which bind resolves after the overlay layout and just before
     * the four text views at the end.
     */
    @NonNull
    public final CardItemBinding7 lastCardSection;

    /**
     * From id row_left, cast to LinearLayout; rowRight comes from row_right immediately after it.
     */
    @NonNull
    public final LinearLayout rowLeft;

    @NonNull
    public final ExpandableCardBinding sectionOne;

    /**
     * Built by CardListBinding.bind from header_section, the first nested binding bind resolves,
     * right after the last plain widget icon_image_3.
     */
    @NonNull
    public final CardListBinding headerSection;

    @NonNull
    public final CardListBinding3 sectionTwentyFour;

    @NonNull
    public final ItemCounterBinding sectionNineteen;

    /**
     * From card_first, the first id bind searches for, so a layout lacking it fails before any
     * other lookup is tried.
     */
    @NonNull
    public final CardView cardFirst;

    /**
     * From id footer_row, a plain LinearLayout looked up between section_twenty_five and
     * section_twenty_six.
     */
    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final ExpandableCardBinding sectionSeven;

    /**
     * From id scroll_view, cast to NestedScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * From id banner_indicator, cast to DotsIndicator from the dots-indicator library.
     */
    @NonNull
    public final DotsIndicator bannerIndicator;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final CardView cardFourth;

    @NonNull
    public final CardView cardThird;

    /**
     * From id caption_text_2; the field name drops the numeric suffix.
     */
    @NonNull
    public final TextView captionText;

    @NonNull
    public final SettingsPanelBinding sectionEighteen;

    @NonNull
    public final ExpandableCardBinding sectionTwo;

    @NonNull
    public final CardListBinding4 sectionTwentyFive;

    /**
     * From id overlay_layout, cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final TitleSectionBinding sectionTwelve;

    /**
     * From id third_pager; secondPager and bannerPager are the other two ViewPager2 fields.
     */
    @NonNull
    public final ViewPager2 thirdPager;

    /**
     * Built by HomeStatsBinding.bind, shown below, from stats_section; that method requires this
     * view to be a CardView holding title_text_2, row_one to row_nine, footer_row_2, item_list and
     * footer_text_2.
     */
    @NonNull
    public final HomeStatsBinding statsSection;

    /**
     * From id second_recycler; listRecycler is the other RecyclerView and comes from
     * list_recycler.
     */
    @NonNull
    public final RecyclerView secondRecycler;

    /**
     * Nested binding that LottieCardBinding.bind builds from the descendant with id
     * section_twenty.
     */
    @NonNull
    public final LottieCardBinding sectionTwenty;

    /**
     * Built by CardListBinding5.bind from id list_section.
     */
    @NonNull
    public final CardListBinding5 listSection;

    /**
     * From id footer_text_7; this id differs from the footer_text_2 that HomeStatsBinding uses
     * inside its own subtree.
     */
    @NonNull
    public final TextView footerText;

    /**
     * From id title_text_15, one of the four text views bind resolves last.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 secondPager;

    @NonNull
    public final ListSectionBinding sectionEight;

    /**
     * From id icon_image_3, cast to ImageView.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ExpandableCardBinding sectionTwentyOne;

    @NonNull
    public final ExpandableCardBinding sectionTwentySix;

    /**
     * From id list_recycler, cast to RecyclerView.
     */
    @NonNull
    public final RecyclerView listRecycler;

    @NonNull
    public final LinearLayout rowRight;

    /**
     * Private, so bind, called directly or through inflate, is the only way to obtain an instance.
     * Parameters follow the field declaration order, not the lookup order in bind. Many share a
     * type (seven ExpandableCardBinding, eight TextView, five CardView, three ViewPager2), so two
     * swapped arguments still compile and silently assign views to the wrong fields.
     */
    private HomeFragmentBinding(@NonNull FrameLayout rootView,
                                @NonNull FrameLayout contentFrame,
                                @NonNull CardSummaryBinding sectionFourteen,
                                @NonNull CardItemBinding7 firstCardSection,
                                @NonNull StatsCardBinding sectionNine,
                                @NonNull MaterialCardListBinding sectionTwentySeven,
                                @NonNull TimelineSectionBinding sectionFifteen,
                                @NonNull AlertSectionBinding sectionTwentyThree,
                                @NonNull ProgressSectionBinding sectionFour,
                                @NonNull BannerSectionBinding sectionSeventeen,
                                @NonNull ExpandableCardBinding sectionSix,
                                @NonNull TextView labelOne,
                                @NonNull GridLayout gridLayout,
                                @NonNull ViewPager2 bannerPager,
                                @NonNull TextView subtitleText,
                                @NonNull CardListBinding2 sectionTwentyTwo,
                                @NonNull CardItemBinding7 secondCardSection,
                                @NonNull GoalSectionBinding sectionFive,
                                @NonNull SectionListBinding sectionTen,
                                @NonNull TextView labelFour,
                                @NonNull ExtendedFloatingActionButton addButton,
                                @NonNull CardView cardFifth,
                                @NonNull RecyclerCardBinding sectionThree,
                                @NonNull MenuSectionBinding sectionSixteen,
                                @NonNull TextView labelThree,
                                @NonNull ExpandableCardBinding sectionEleven,
                                @NonNull CardView cardSecond,
                                @NonNull CardItemBinding7 lastCardSection,
                                @NonNull LinearLayout rowLeft,
                                @NonNull ExpandableCardBinding sectionOne,
                                @NonNull CardListBinding headerSection,
                                @NonNull CardListBinding3 sectionTwentyFour,
                                @NonNull ItemCounterBinding sectionNineteen,
                                @NonNull CardView cardFirst,
                                @NonNull LinearLayout footerRow,
                                @NonNull ExpandableCardBinding sectionSeven,
                                @NonNull NestedScrollView scrollView,
                                @NonNull DotsIndicator bannerIndicator,
                                @NonNull TextView labelTwo,
                                @NonNull CardView cardFourth,
                                @NonNull CardView cardThird,
                                @NonNull TextView captionText,
                                @NonNull SettingsPanelBinding sectionEighteen,
                                @NonNull ExpandableCardBinding sectionTwo,
                                @NonNull CardListBinding4 sectionTwentyFive,
                                @NonNull RelativeLayout overlayLayout,
                                @NonNull TitleSectionBinding sectionTwelve,
                                @NonNull ViewPager2 thirdPager,
                                @NonNull HomeStatsBinding statsSection,
                                @NonNull RecyclerView secondRecycler,
                                @NonNull LottieCardBinding sectionTwenty,
                                @NonNull CardListBinding5 listSection,
                                @NonNull TextView footerText,
                                @NonNull TextView titleText,
                                @NonNull ViewPager2 secondPager,
                                @NonNull ListSectionBinding sectionEight,
                                @NonNull ImageView iconImage,
                                @NonNull ExpandableCardBinding sectionTwentyOne,
                                @NonNull ExpandableCardBinding sectionTwentySix,
                                @NonNull RecyclerView listRecycler,
                                @NonNull LinearLayout rowRight) {
        // Plain assignments with no checks; non-null values rest on bind having thrown for any id
        // it could not find.
        this.rootView = rootView;
        // Receives the same object as rootView above, because bind passes the root for both
        // parameters.
        this.contentFrame = contentFrame;
        this.sectionFourteen = sectionFourteen;
        this.firstCardSection = firstCardSection;
        this.sectionNine = sectionNine;
        this.sectionTwentySeven = sectionTwentySeven;
        this.sectionFifteen = sectionFifteen;
        this.sectionTwentyThree = sectionTwentyThree;
        this.sectionFour = sectionFour;
        this.sectionSeventeen = sectionSeventeen;
        this.sectionSix = sectionSix;
        this.labelOne = labelOne;
        this.gridLayout = gridLayout;
        this.bannerPager = bannerPager;
        this.subtitleText = subtitleText;
        this.sectionTwentyTwo = sectionTwentyTwo;
        this.secondCardSection = secondCardSection;
        this.sectionFive = sectionFive;
        this.sectionTen = sectionTen;
        this.labelFour = labelFour;
        this.addButton = addButton;
        this.cardFifth = cardFifth;
        this.sectionThree = sectionThree;
        this.sectionSixteen = sectionSixteen;
        this.labelThree = labelThree;
        this.sectionEleven = sectionEleven;
        this.cardSecond = cardSecond;
        this.lastCardSection = lastCardSection;
        this.rowLeft = rowLeft;
        this.sectionOne = sectionOne;
        this.headerSection = headerSection;
        this.sectionTwentyFour = sectionTwentyFour;
        this.sectionNineteen = sectionNineteen;
        this.cardFirst = cardFirst;
        this.footerRow = footerRow;
        this.sectionSeven = sectionSeven;
        this.scrollView = scrollView;
        this.bannerIndicator = bannerIndicator;
        this.labelTwo = labelTwo;
        this.cardFourth = cardFourth;
        this.cardThird = cardThird;
        this.captionText = captionText;
        this.sectionEighteen = sectionEighteen;
        this.sectionTwo = sectionTwo;
        this.sectionTwentyFive = sectionTwentyFive;
        this.overlayLayout = overlayLayout;
        this.sectionTwelve = sectionTwelve;
        this.thirdPager = thirdPager;
        this.statsSection = statsSection;
        this.secondRecycler = secondRecycler;
        this.sectionTwenty = sectionTwenty;
        this.listSection = listSection;
        this.footerText = footerText;
        this.titleText = titleText;
        this.secondPager = secondPager;
        this.sectionEight = sectionEight;
        this.iconImage = iconImage;
        this.sectionTwentyOne = sectionTwentyOne;
        this.sectionTwentySix = sectionTwentySix;
        this.listRecycler = listRecycler;
        // Last assignment; every final field must be set here or the class does not compile.
        this.rowRight = rowRight;
    }

    /**
     * Returns the outermost view of the bound layout, the one given to bind or created by inflate.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates home_fragment and binds it in one call. The inflater always gets attachToRoot
     * false, and attaching happens separately through addView. With attachToParent true, parent
     * must be non-null because addView is called on it; with false, parent may be null.
     */
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // A non-null parent here lets the root's layout parameters be built for that parent even
        // though the view is not attached yet.
        View view = inflater.inflate(R.layout.home_fragment, parent, false);
        if (attachToParent) {
            // Runs before bind, so if a required id is missing, the exception is thrown after the
            // view has already been added to parent.
            parent.addView(view);
        }
        // bind receives the inflated root, not parent, so lookups stay within the new hierarchy.
        return bind(view);
    }

    /**
     * Binds to a view that already holds the home_fragment hierarchy. Lookups run in a fixed order
     * and the first missing id throws, so the message reports only the first absent view even when
     * several are gone. A view found under an id but of another class fails its cast with
     * ClassCastException instead.
     */
    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // Cast first: a root that is not a FrameLayout fails with ClassCastException before any id
        // is searched. The same object later becomes both rootView and contentFrame.
        FrameLayout contentFrame = (FrameLayout) rootView;

        // btnId and btnView are reused by every lookup; each block overwrites both before reading
        // them, so nothing carries over from one block to the next.
        int btnId = R.id.card_first;
        // findChildViewById searches the root's descendants at any depth but not the root itself,
        // and returns null when none has the id.
        View btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            // getResourceName turns the numeric id into its package:type/name form, so for this
            // block the message ends with id/card_first.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardView cardFirst = (CardView) btnView;

        btnId = R.id.card_second;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardView cardSecond = (CardView) btnView;

        btnId = R.id.card_third;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardView cardThird = (CardView) btnView;

        // The two pager-related views are resolved right after the three leading cards:
        // banner_pager here, then banner_indicator.
        btnId = R.id.banner_pager;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ViewPager2 bannerPager = (ViewPager2) btnView;

        btnId = R.id.banner_indicator;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        DotsIndicator bannerIndicator = (DotsIndicator) btnView;

        // Id add_button_2 backs the field addButton; renaming either side must keep this pairing.
        btnId = R.id.add_button_2;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExtendedFloatingActionButton addButton = (ExtendedFloatingActionButton) btnView;

        btnId = R.id.card_fourth;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardView cardFourth = (CardView) btnView;

        btnId = R.id.card_fifth;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardView cardFifth = (CardView) btnView;

        btnId = R.id.label_one;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView labelOne = (TextView) btnView;

        // The cast requires the androidx GridLayout; a framework GridLayout under this id fails
        // here.
        btnId = R.id.grid_layout;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        GridLayout gridLayout = (GridLayout) btnView;

        // First RecyclerView lookup; second_recycler is resolved much later, near the end.
        btnId = R.id.list_recycler;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        RecyclerView listRecycler = (RecyclerView) btnView;

        btnId = R.id.label_two;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView labelTwo = (TextView) btnView;

        btnId = R.id.label_three;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView labelThree = (TextView) btnView;

        btnId = R.id.label_four;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView labelFour = (TextView) btnView;

        // Id second_pager; third_pager is resolved later, after the row layouts.
        btnId = R.id.second_pager;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ViewPager2 secondPager = (ViewPager2) btnView;

        // icon_image_3 is the last plain widget before the run of nested bindings.
        btnId = R.id.icon_image_3;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ImageView iconImage = (ImageView) btnView;

        // From here, most found views are passed to a nested binding's bind instead of being cast.
        // Each nested bind receives the found view as its own root, and any exception it throws
        // propagates out of this method unchanged.
        btnId = R.id.header_section;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardListBinding headerSection = CardListBinding.bind(btnView);

        btnId = R.id.first_card_section;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        // first_card_section and second_card_section go through the same CardItemBinding7.bind and
        // give two independent bindings over different subtrees.
        CardItemBinding7 firstCardSection = CardItemBinding7.bind(btnView);

        btnId = R.id.second_card_section;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardItemBinding7 secondCardSection = CardItemBinding7.bind(btnView);

        btnId = R.id.section_one;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        // First of the seven ExpandableCardBinding lookups; each reads a different section id.
        ExpandableCardBinding sectionOne = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_two;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExpandableCardBinding sectionTwo = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_three;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        RecyclerCardBinding sectionThree = RecyclerCardBinding.bind(btnView);

        btnId = R.id.section_four;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ProgressSectionBinding sectionFour = ProgressSectionBinding.bind(btnView);

        btnId = R.id.section_five;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        GoalSectionBinding sectionFive = GoalSectionBinding.bind(btnView);

        btnId = R.id.section_six;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExpandableCardBinding sectionSix = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_seven;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExpandableCardBinding sectionSeven = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_eight;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ListSectionBinding sectionEight = ListSectionBinding.bind(btnView);

        btnId = R.id.section_nine;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        StatsCardBinding sectionNine = StatsCardBinding.bind(btnView);

        btnId = R.id.section_ten;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        SectionListBinding sectionTen = SectionListBinding.bind(btnView);

        btnId = R.id.section_eleven;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExpandableCardBinding sectionEleven = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_twelve;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TitleSectionBinding sectionTwelve = TitleSectionBinding.bind(btnView);

        // HomeStatsBinding.bind searches only inside this stats_section view, so its ids, such as
        // title_text_2, are resolved within that subtree.
        btnId = R.id.stats_section;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        HomeStatsBinding statsSection = HomeStatsBinding.bind(btnView);

        btnId = R.id.section_fourteen;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardSummaryBinding sectionFourteen = CardSummaryBinding.bind(btnView);

        btnId = R.id.section_fifteen;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TimelineSectionBinding sectionFifteen = TimelineSectionBinding.bind(btnView);

        btnId = R.id.section_sixteen;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        MenuSectionBinding sectionSixteen = MenuSectionBinding.bind(btnView);

        btnId = R.id.section_seventeen;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        BannerSectionBinding sectionSeventeen = BannerSectionBinding.bind(btnView);

        btnId = R.id.section_eighteen;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        SettingsPanelBinding sectionEighteen = SettingsPanelBinding.bind(btnView);

        btnId = R.id.section_nineteen;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ItemCounterBinding sectionNineteen = ItemCounterBinding.bind(btnView);

        btnId = R.id.section_twenty;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LottieCardBinding sectionTwenty = LottieCardBinding.bind(btnView);

        btnId = R.id.section_twenty_one;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExpandableCardBinding sectionTwentyOne = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_twenty_two;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardListBinding2 sectionTwentyTwo = CardListBinding2.bind(btnView);

        btnId = R.id.section_twenty_three;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        AlertSectionBinding sectionTwentyThree = AlertSectionBinding.bind(btnView);

        btnId = R.id.section_twenty_four;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardListBinding3 sectionTwentyFour = CardListBinding3.bind(btnView);

        btnId = R.id.section_twenty_five;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardListBinding4 sectionTwentyFive = CardListBinding4.bind(btnView);

        // A plain cast placed among nested bindings; the position matters only for which missing
        // id is reported first.
        btnId = R.id.footer_row;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout footerRow = (LinearLayout) btnView;

        btnId = R.id.section_twenty_six;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ExpandableCardBinding sectionTwentySix = ExpandableCardBinding.bind(btnView);

        btnId = R.id.section_twenty_seven;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        MaterialCardListBinding sectionTwentySeven = MaterialCardListBinding.bind(btnView);

        // row_left and row_right are looked up back to back and both cast to LinearLayout.
        btnId = R.id.row_left;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowLeft = (LinearLayout) btnView;

        btnId = R.id.row_right;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowRight = (LinearLayout) btnView;

        btnId = R.id.third_pager;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        ViewPager2 thirdPager = (ViewPager2) btnView;

        // Found by id like the others; findChildViewById searches at any depth, so views that sit
        // inside the scroll view were already found from the root above.
        btnId = R.id.scroll_view;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        NestedScrollView scrollView = (NestedScrollView) btnView;

        btnId = R.id.list_section;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardListBinding5 listSection = CardListBinding5.bind(btnView);

        btnId = R.id.second_recycler;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        RecyclerView secondRecycler = (RecyclerView) btnView;

        btnId = R.id.overlay_layout;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        RelativeLayout overlayLayout = (RelativeLayout) btnView;

        // last_card_section is the third CardItemBinding7, bound independently of the first two.
        btnId = R.id.last_card_section;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        CardItemBinding7 lastCardSection = CardItemBinding7.bind(btnView);

        // The four text views come last. Their ids carry numeric suffixes (title_text_15,
        // subtitle_text_11, caption_text_2, footer_text_7) that the field names drop.
        btnId = R.id.title_text_15;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView titleText = (TextView) btnView;

        btnId = R.id.subtitle_text_11;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView subtitleText = (TextView) btnView;

        btnId = R.id.caption_text_2;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView captionText = (TextView) btnView;

        btnId = R.id.footer_text_7;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView footerText = (TextView) btnView;

        // The argument order must match the constructor's parameter order, which follows the field
        // declarations rather than the lookups above. The root is cast again here and also passed
        // as contentFrame, so both fields hold the same object.
        return new HomeFragmentBinding(
                (FrameLayout) rootView,
                contentFrame,
                sectionFourteen,
                firstCardSection,
                sectionNine,
                sectionTwentySeven,
                sectionFifteen,
                sectionTwentyThree,
                sectionFour,
                sectionSeventeen,
                sectionSix,
                labelOne,
                gridLayout,
                bannerPager,
                subtitleText,
                sectionTwentyTwo,
                secondCardSection,
                sectionFive,
                sectionTen,
                labelFour,
                addButton,
                cardFifth,
                sectionThree,
                sectionSixteen,
                labelThree,
                sectionEleven,
                cardSecond,
                lastCardSection,
                rowLeft,
                sectionOne,
                headerSection,
                sectionTwentyFour,
                sectionNineteen,
                cardFirst,
                footerRow,
                sectionSeven,
                scrollView,
                bannerIndicator,
                labelTwo,
                cardFourth,
                cardThird,
                captionText,
                sectionEighteen,
                sectionTwo,
                sectionTwentyFive,
                overlayLayout,
                sectionTwelve,
                thirdPager,
                statsSection,
                secondRecycler,
                sectionTwenty,
                listSection,
                footerText,
                titleText,
                secondPager,
                sectionEight,
                iconImage,
                sectionTwentyOne,
                sectionTwentySix,
                listRecycler,
                rowRight
        );
    }
}
