/*
 * Builds a holder of typed references into the profile_scroll layout, whose root must be a
 * ScrollView. inflate or inflateWithParent creates the tree and hands its root to bind, which
 * resolves fifty-seven required ids in a fixed sequence, each nested inside the success of the
 * previous one. One of those ids, included_section, is not stored as a view; it is passed on to
 * ProgressCardBinding.bind, whose result becomes includedSection. If any id finds nothing, that
 * id's resource name is thrown inside a NullPointerException. Otherwise the private constructor
 * stores all fifty-eight references in final fields that never change afterwards.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding class for layout profile_scroll.xml (ScrollView variant).
 */
public final class ProfileScrollBinding {
    /**
     * The root comes from casting bind's argument rather than from a lookup. The cast is bind's
     * last step and runs only after every child was found.
     */
    private final ScrollView rootScroll;

    // Text views
    public final TextView titleText;
    /**
     * Filled from name_text, the fifth lookup. Most field names mirror their ids, but titleText,
     * statusText, footerText and avatarImage come from ids carrying a profile_ prefix.
     */
    public final TextView nameText;
    /**
     * Filled from price_text, the eighth lookup, found after arrow_image and before total_card.
     */
    public final TextView priceText;
    /**
     * Filled from summary_text, the first id checked after the included section is bound. If
     * summary_text is missing, the ProgressCardBinding that was already built is discarded.
     */
    public final TextView summaryText;
    /**
     * subtotalText, taxText, discountText, shippingText and grandTotalText are filled in that
     * order by lookups sixteen to twenty.
     */
    public final TextView subtotalText;
    public final TextView taxText;
    public final TextView discountText;
    public final TextView shippingText;
    /**
     * The field holds only the TextView; nothing in this class computes or checks the amounts
     * these views show.
     */
    public final TextView grandTotalText;
    /**
     * Filled from note_text, the twenty-first lookup, which runs just before the status group
     * begins with status_icon.
     */
    public final TextView noteText;
    /**
     * Filled from profile_status_text, not from the status_text id that CardItemBinding5 resolves,
     * so the two classes' statusText fields come from different ids.
     */
    public final TextView statusText;
    /**
     * Filled from due_text, the last view of the status group, which is checked before the offer,
     * reward, bonus and promo cards.
     */
    public final TextView dueText;
    /**
     * Filled from promo_title, which is searched from the root like every other view and not from
     * promoLayout, so where it sits below the root does not affect binding.
     */
    public final TextView promoTitle;
    public final TextView promoSubtitle;
    public final TextView handleText;
    /**
     * Filled from profile_footer_text, whereas CardItemBinding5 fills its own footerText from
     * footer_text.
     */
    public final TextView footerText;
    /**
     * Filled from footer_note, the first lookup after footer_layout. footerNote, footerLeft,
     * footerRight, footerCenter and footerExtra follow in that order as lookups fifty-one to
     * fifty-five.
     */
    public final TextView footerNote;
    public final TextView footerLeft;
    public final TextView footerRight;
    public final TextView footerCenter;
    public final TextView footerExtra;
    /**
     * The four tag texts are lookups forty-four to forty-seven and each is required. Every
     * successful binding therefore has four non-null tag views, and a layout with fewer tag ids
     * cannot be bound.
     */
    public final TextView tagOne;
    public final TextView tagTwo;
    public final TextView tagThree;
    public final TextView tagFour;

    // Cards
    public final CardView topCard;
    /**
     * Card fields are cast straight from the lookup result. An id that points at a view that is
     * not a CardView fails with ClassCastException rather than the missing-view exception.
     */
    public final CardView detailCard;
    public final CardView totalCard;
    public final CardView offerCard;
    public final CardView rewardCard;
    public final CardView bonusCard;
    /**
     * Filled from promo_card, the last of four consecutive card lookups: offer_card, reward_card,
     * bonus_card, promo_card, at positions twenty-six to twenty-nine.
     */
    public final CardView promoCard;

    // Images
    public final ImageView photoImage;
    /**
     * Filled from logo_image, the fourth lookup, between photo_image and name_text.
     */
    public final ImageView logoImage;
    public final ImageView arrowImage;
    /**
     * iconPrimary and iconSecondary are lookups twelve and thirteen, the last two before the
     * included section.
     */
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    /**
     * status_icon is checked before profile_status_text. If both are absent, the error names
     * status_icon, because the chain stops at the first null.
     */
    public final ImageView statusIcon;
    public final ImageView promoIcon;
    /**
     * Filled from promo_badge, which is fetched between promo_title and promo_subtitle.
     */
    public final ImageView promoBadge;
    /**
     * Filled from verified_badge, checked right after the circular avatar, so its absence is
     * reported only when the avatar was found.
     */
    public final ImageView verifiedBadge;

    // Layouts
    public final LinearLayout promoLayout;
    /**
     * The actions, buttons, links and tags layouts are lookups forty to forty-three and are cast
     * to LinearLayout. Changing any of them to another container type in the layout requires
     * changing the matching field type here.
     */
    public final LinearLayout actionsLayout;
    public final LinearLayout buttonsLayout;
    public final LinearLayout linksLayout;
    public final LinearLayout tagsLayout;
    /**
     * The only RelativeLayout field, filled from footer_layout, the fiftieth lookup.
     */
    public final RelativeLayout footerLayout;

    // Divider views
    public final View dividerTop;
    /**
     * Divider fields are typed as plain View and are not cast in bind, so their ids accept any
     * view class.
     */
    public final View dividerBottom;
    /**
     * Filled from status_divider, the twenty-fourth lookup, between profile_status_text and
     * due_text.
     */
    public final View statusDivider;
    /**
     * promoDivider and promoSeparator bracket the promo group: promo_divider is the thirtieth
     * lookup and promo_separator the thirty-sixth.
     */
    public final View promoDivider;
    public final View promoSeparator;
    /**
     * Filled from footer_divider, the forty-eighth lookup, which runs before any footer text.
     */
    public final View footerDivider;
    /**
     * Filled from bottom_spacer, an id not named after this field, so searching the code for
     * either name alone misses the other.
     */
    public final View bottomDividerA;
    /**
     * Filled from bottom_spacer1, the final id in the chain.
     */
    public final View bottomDividerB;

    // Nested binding
    public final ProgressCardBinding includedSection;

    // Circular avatar
    public final CircleImageView avatarImage;

    /**
     * Private, so instances come only from bind. The parameters follow bind's lookup order, not
     * the grouping of the fields, and most share the types TextView, ImageView, CardView or View.
     * Two swapped arguments therefore still compile but connect the wrong view to a field. When
     * adding a view, put its parameter and its argument at the same position.
     */
    private ProfileScrollBinding(
            ScrollView root,
            TextView title,
            CardView topCard,
            ImageView photo,
            ImageView logo,
            TextView name,
            CardView detailCard,
            ImageView arrow,
            TextView price,
            CardView totalCard,
            View dividerTop,
            View dividerBottom,
            ImageView iconPrimary,
            ImageView iconSecondary,
            ProgressCardBinding included,
            TextView summary,
            TextView subtotal,
            TextView tax,
            TextView discount,
            TextView shipping,
            TextView grandTotal,
            TextView note,
            ImageView statusIcon,
            TextView statusText,
            View statusDivider,
            TextView dueText,
            CardView offerCard,
            CardView rewardCard,
            CardView bonusCard,
            CardView promoCard,
            View promoDivider,
            ImageView promoIcon,
            LinearLayout promoLayout,
            TextView promoTitle,
            ImageView promoBadge,
            TextView promoSubtitle,
            View promoSeparator,
            CircleImageView avatar,
            ImageView verifiedBadge,
            TextView handle,
            LinearLayout actionsLayout,
            LinearLayout buttonsLayout,
            LinearLayout linksLayout,
            LinearLayout tagsLayout,
            TextView tagOne,
            TextView tagTwo,
            TextView tagThree,
            TextView tagFour,
            View footerDivider,
            TextView footerText,
            RelativeLayout footerLayout,
            TextView footerNote,
            TextView footerLeft,
            TextView footerRight,
            TextView footerCenter,
            TextView footerExtra,
            View bottomDividerA,
            View bottomDividerB
    ) {
        // There are no checks here because bind has already rejected every null, so all
        // fifty-eight fields are non-null whenever this runs.
        rootScroll = root;
        titleText = title;
        // When a parameter shares the field's name, this. is needed to reach the field. Without
        // it, the parameter would be assigned to itself and the blank final field left unset,
        // which the compiler rejects.
        this.topCard = topCard;
        photoImage = photo;
        logoImage = logo;
        nameText = name;
        this.detailCard = detailCard;
        arrowImage = arrow;
        priceText = price;
        this.totalCard = totalCard;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        // The nested binding is stored whole, so its views are reached through includedSection
        // rather than through fields of this class.
        includedSection = included;
        summaryText = summary;
        subtotalText = subtotal;
        taxText = tax;
        discountText = discount;
        shippingText = shipping;
        grandTotalText = grandTotal;
        noteText = note;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.statusDivider = statusDivider;
        this.dueText = dueText;
        this.offerCard = offerCard;
        this.rewardCard = rewardCard;
        this.bonusCard = bonusCard;
        this.promoCard = promoCard;
        this.promoDivider = promoDivider;
        this.promoIcon = promoIcon;
        this.promoLayout = promoLayout;
        this.promoTitle = promoTitle;
        this.promoBadge = promoBadge;
        this.promoSubtitle = promoSubtitle;
        this.promoSeparator = promoSeparator;
        // avatar arrives already typed as CircleImageView from the lookup, so callers can use it
        // without casting again.
        avatarImage = avatar;
        this.verifiedBadge = verifiedBadge;
        this.handleText = handle;
        this.actionsLayout = actionsLayout;
        this.buttonsLayout = buttonsLayout;
        this.linksLayout = linksLayout;
        this.tagsLayout = tagsLayout;
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
        this.tagFour = tagFour;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.footerNote = footerNote;
        this.footerLeft = footerLeft;
        this.footerRight = footerRight;
        this.footerCenter = footerCenter;
        this.footerExtra = footerExtra;
        this.bottomDividerA = bottomDividerA;
        this.bottomDividerB = bottomDividerB;
    }

    /**
     * The id variable always holds the id most recently tried. A null result ends the chain and
     * falls through to the throw, carrying that id. Example: if profile_title_text, top_card and
     * photo_image are found but logo_image is not, id holds R.id.logo_image and the message ends
     * with that resource's name. Anything ProgressCardBinding.bind throws is not caught here and
     * leaves this method unchanged.
     */
    public static ProfileScrollBinding bind(View view) {
        // findChildViewById searches the children of view, not view itself, so an id placed on the
        // root ScrollView is not found by any of these lookups.
        int id = R.id.profile_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            // Each later lookup reassigns id before searching, which keeps the error message
            // pointing at the first missing view.
            id = R.id.top_card;
            CardView topCard = (CardView) ViewBindings.findChildViewById(view, id);
            if (topCard != null) {
                // If a view with this id is not an ImageView, the cast throws ClassCastException
                // and bypasses the missing-view message.
                id = R.id.photo_image;
                ImageView photoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (photoImage != null) {
                    id = R.id.logo_image;
                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (logoImage != null) {
                        id = R.id.name_text;
                        TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (nameText != null) {
                            // From here on, each lookup sits one nesting level deeper. Adding a
                            // required view means inserting a new level and a matching argument in
                            // the constructor call.
                            id = R.id.detail_card;
                            CardView detailCard = (CardView) ViewBindings.findChildViewById(view, id);
                            if (detailCard != null) {
                                id = R.id.arrow_image;
                                ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (arrowImage != null) {
                                    // price_text is searched only after arrow_image is found, so
                                    // when both are missing the message names arrow_image.
                                    id = R.id.price_text;
                                    TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (priceText != null) {
                                        id = R.id.total_card;
                                        CardView totalCard = (CardView) ViewBindings.findChildViewById(view, id);
                                        if (totalCard != null) {
                                            // divider_top is read as a plain View with no cast, so
                                            // any widget class carrying this id passes the check.
                                            id = R.id.divider_top;
                                            View dividerTop = ViewBindings.findChildViewById(view, id);
                                            if (dividerTop != null) {
                                                id = R.id.divider_bottom;
                                                View dividerBottom = ViewBindings.findChildViewById(view, id);
                                                if (dividerBottom != null) {
                                                    id = R.id.icon_primary;
                                                    ImageView iconPrimary = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (iconPrimary != null) {
                                                        id = R.id.icon_secondary;
                                                        ImageView iconSecondary = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (iconSecondary != null) {
                                                            // included_section is looked up like any other
                                                            // child, then handed whole to
                                                            // ProgressCardBinding.bind instead of being stored
                                                            // as a view.
                                                            id = R.id.included_section;
                                                            View includedSection = ViewBindings.findChildViewById(view, id);
                                                            if (includedSection != null) {
                                                                // The nested binding is built before the remaining
                                                                // forty-three lookups, so whenever one of them fails
                                                                // it is created and then thrown away.
                                                                ProgressCardBinding included = ProgressCardBinding.bind(includedSection);
                                                                // id is reassigned here after the nested bind, so a
                                                                // failure in any later lookup never reports
                                                                // included_section.
                                                                id = R.id.summary_text;
                                                                TextView summaryText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (summaryText != null) {
                                                                    id = R.id.subtotal_text;
                                                                    TextView subtotalText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (subtotalText != null) {
                                                                        id = R.id.tax_text;
                                                                        TextView taxText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (taxText != null) {
                                                                            id = R.id.discount_text;
                                                                            TextView discountText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (discountText != null) {
                                                                                id = R.id.shipping_text;
                                                                                TextView shippingText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (shippingText != null) {
                                                                                    // grand_total_text is the twentieth lookup, and like
                                                                                    // the other amount texts it is found but never read
                                                                                    // here.
                                                                                    id = R.id.grand_total_text;
                                                                                    TextView grandTotalText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (grandTotalText != null) {
                                                                                        id = R.id.note_text;
                                                                                        TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (noteText != null) {
                                                                                            id = R.id.status_icon;
                                                                                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (statusIcon != null) {
                                                                                                // profile_status_text is the twenty-third lookup,
                                                                                                // checked after status_icon and before
                                                                                                // status_divider.
                                                                                                id = R.id.profile_status_text;
                                                                                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (statusText != null) {
                                                                                                    id = R.id.status_divider;
                                                                                                    View statusDivider = ViewBindings.findChildViewById(view, id);
                                                                                                    if (statusDivider != null) {
                                                                                                        id = R.id.due_text;
                                                                                                        TextView dueText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (dueText != null) {
                                                                                                            // offer_card starts the four consecutive card
                                                                                                            // lookups. A missing reward_card is reported only if
                                                                                                            // offer_card was found.
                                                                                                            id = R.id.offer_card;
                                                                                                            CardView offerCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (offerCard != null) {
                                                                                                                id = R.id.reward_card;
                                                                                                                CardView rewardCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (rewardCard != null) {
                                                                                                                    id = R.id.bonus_card;
                                                                                                                    CardView bonusCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (bonusCard != null) {
                                                                                                                        id = R.id.promo_card;
                                                                                                                        CardView promoCard = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (promoCard != null) {
                                                                                                                            id = R.id.promo_divider;
                                                                                                                            View promoDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (promoDivider != null) {
                                                                                                                                id = R.id.promo_icon;
                                                                                                                                ImageView promoIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (promoIcon != null) {
                                                                                                                                    // promo_layout is cast to LinearLayout. promo_title,
                                                                                                                                    // promo_badge and promo_subtitle are searched
                                                                                                                                    // afterwards from the root, independent of
                                                                                                                                    // promoLayout.
                                                                                                                                    id = R.id.promo_layout;
                                                                                                                                    LinearLayout promoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (promoLayout != null) {
                                                                                                                                        id = R.id.promo_title;
                                                                                                                                        TextView promoTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (promoTitle != null) {
                                                                                                                                            id = R.id.promo_badge;
                                                                                                                                            ImageView promoBadge = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (promoBadge != null) {
                                                                                                                                                id = R.id.promo_subtitle;
                                                                                                                                                TextView promoSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (promoSubtitle != null) {
                                                                                                                                                    id = R.id.promo_separator;
                                                                                                                                                    View promoSeparator = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (promoSeparator != null) {
                                                                                                                                                        // The avatar is cast to CircleImageView, so the
                                                                                                                                                        // element carrying profile_avatar_image must be that
                                                                                                                                                        // widget or a subclass. A plain ImageView there
                                                                                                                                                        // throws ClassCastException.
                                                                                                                                                        id = R.id.profile_avatar_image;
                                                                                                                                                        CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (avatarImage != null) {
                                                                                                                                                            id = R.id.verified_badge;
                                                                                                                                                            ImageView verifiedBadge = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (verifiedBadge != null) {
                                                                                                                                                                id = R.id.handle_text;
                                                                                                                                                                TextView handleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (handleText != null) {
                                                                                                                                                                    // actions_layout is the fortieth lookup and opens
                                                                                                                                                                    // the four LinearLayout lookups that end with
                                                                                                                                                                    // tags_layout.
                                                                                                                                                                    id = R.id.actions_layout;
                                                                                                                                                                    LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (actionsLayout != null) {
                                                                                                                                                                        id = R.id.buttons_layout;
                                                                                                                                                                        LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (buttonsLayout != null) {
                                                                                                                                                                            id = R.id.links_layout;
                                                                                                                                                                            LinearLayout linksLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (linksLayout != null) {
                                                                                                                                                                                id = R.id.tags_layout;
                                                                                                                                                                                LinearLayout tagsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (tagsLayout != null) {
                                                                                                                                                                                    // tag_one to tag_four are required one by one. If
                                                                                                                                                                                    // tag_three is missing, the chain stops there and
                                                                                                                                                                                    // tag_four is never searched.
                                                                                                                                                                                    id = R.id.tag_one;
                                                                                                                                                                                    TextView tagOne = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (tagOne != null) {
                                                                                                                                                                                        id = R.id.tag_two;
                                                                                                                                                                                        TextView tagTwo = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (tagTwo != null) {
                                                                                                                                                                                            id = R.id.tag_three;
                                                                                                                                                                                            TextView tagThree = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (tagThree != null) {
                                                                                                                                                                                                id = R.id.tag_four;
                                                                                                                                                                                                TextView tagFour = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (tagFour != null) {
                                                                                                                                                                                                    id = R.id.footer_divider;
                                                                                                                                                                                                    View footerDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (footerDivider != null) {
                                                                                                                                                                                                        id = R.id.profile_footer_text;
                                                                                                                                                                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (footerText != null) {
                                                                                                                                                                                                            // footer_layout is the only lookup in this method
                                                                                                                                                                                                            // cast to RelativeLayout.
                                                                                                                                                                                                            id = R.id.footer_layout;
                                                                                                                                                                                                            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (footerLayout != null) {
                                                                                                                                                                                                                id = R.id.footer_note;
                                                                                                                                                                                                                TextView footerNote = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (footerNote != null) {
                                                                                                                                                                                                                    id = R.id.footer_left;
                                                                                                                                                                                                                    TextView footerLeft = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (footerLeft != null) {
                                                                                                                                                                                                                        id = R.id.footer_right;
                                                                                                                                                                                                                        TextView footerRight = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (footerRight != null) {
                                                                                                                                                                                                                            id = R.id.footer_center;
                                                                                                                                                                                                                            TextView footerCenter = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                            if (footerCenter != null) {
                                                                                                                                                                                                                                id = R.id.footer_extra;
                                                                                                                                                                                                                                TextView footerExtra = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (footerExtra != null) {
                                                                                                                                                                                                                                    // bottom_spacer feeds bottomDividerA, so the id name
                                                                                                                                                                                                                                    // and the field name differ.
                                                                                                                                                                                                                                    id = R.id.bottom_spacer;
                                                                                                                                                                                                                                    View bottomDividerA = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (bottomDividerA != null) {
                                                                                                                                                                                                                                        // bottom_spacer1 is the final lookup; when it
                                                                                                                                                                                                                                        // succeeds, every required child has been found.
                                                                                                                                                                                                                                        id = R.id.bottom_spacer1;
                                                                                                                                                                                                                                        View bottomDividerB = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        if (bottomDividerB != null) {
                                                                                                                                                                                                                                            // The root is cast to ScrollView only here, as the
                                                                                                                                                                                                                                            // first constructor argument. A wrong root type is
                                                                                                                                                                                                                                            // therefore reported only after all fifty-seven
                                                                                                                                                                                                                                            // children were found, and a missing child is
                                                                                                                                                                                                                                            // reported in its place. The arguments follow the
                                                                                                                                                                                                                                            // constructor's parameter order exactly.
                                                                                                                                                                                                                                            return new ProfileScrollBinding(
                                                                                                                                                                                                                                                    (ScrollView) view,
                                                                                                                                                                                                                                                    titleText,
                                                                                                                                                                                                                                                    topCard,
                                                                                                                                                                                                                                                    photoImage,
                                                                                                                                                                                                                                                    logoImage,
                                                                                                                                                                                                                                                    nameText,
                                                                                                                                                                                                                                                    detailCard,
                                                                                                                                                                                                                                                    arrowImage,
                                                                                                                                                                                                                                                    priceText,
                                                                                                                                                                                                                                                    totalCard,
                                                                                                                                                                                                                                                    dividerTop,
                                                                                                                                                                                                                                                    dividerBottom,
                                                                                                                                                                                                                                                    iconPrimary,
                                                                                                                                                                                                                                                    iconSecondary,
                                                                                                                                                                                                                                                    included,
                                                                                                                                                                                                                                                    summaryText,
                                                                                                                                                                                                                                                    subtotalText,
                                                                                                                                                                                                                                                    taxText,
                                                                                                                                                                                                                                                    discountText,
                                                                                                                                                                                                                                                    shippingText,
                                                                                                                                                                                                                                                    grandTotalText,
                                                                                                                                                                                                                                                    noteText,
                                                                                                                                                                                                                                                    statusIcon,
                                                                                                                                                                                                                                                    statusText,
                                                                                                                                                                                                                                                    statusDivider,
                                                                                                                                                                                                                                                    dueText,
                                                                                                                                                                                                                                                    offerCard,
                                                                                                                                                                                                                                                    rewardCard,
                                                                                                                                                                                                                                                    bonusCard,
                                                                                                                                                                                                                                                    promoCard,
                                                                                                                                                                                                                                                    promoDivider,
                                                                                                                                                                                                                                                    promoIcon,
                                                                                                                                                                                                                                                    promoLayout,
                                                                                                                                                                                                                                                    promoTitle,
                                                                                                                                                                                                                                                    promoBadge,
                                                                                                                                                                                                                                                    promoSubtitle,
                                                                                                                                                                                                                                                    promoSeparator,
                                                                                                                                                                                                                                                    avatarImage,
                                                                                                                                                                                                                                                    verifiedBadge,
                                                                                                                                                                                                                                                    handleText,
                                                                                                                                                                                                                                                    actionsLayout,
                                                                                                                                                                                                                                                    buttonsLayout,
                                                                                                                                                                                                                                                    linksLayout,
                                                                                                                                                                                                                                                    tagsLayout,
                                                                                                                                                                                                                                                    tagOne,
                                                                                                                                                                                                                                                    tagTwo,
                                                                                                                                                                                                                                                    tagThree,
                                                                                                                                                                                                                                                    tagFour,
                                                                                                                                                                                                                                                    footerDivider,
                                                                                                                                                                                                                                                    footerText,
                                                                                                                                                                                                                                                    footerLayout,
                                                                                                                                                                                                                                                    footerNote,
                                                                                                                                                                                                                                                    footerLeft,
                                                                                                                                                                                                                                                    footerRight,
                                                                                                                                                                                                                                                    footerCenter,
                                                                                                                                                                                                                                                    footerExtra,
                                                                                                                                                                                                                                                    bottomDividerA,
                                                                                                                                                                                                                                                    bottomDividerB
                                                                                                                                                                                                                                            );
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Execution reaches this point only by falling out of the nested checks. id is the
        // constant that produced the first null, and getResourceName turns it into the
        // package:type/entry form used in the message.
        String missingId = view.getResources().getResourceName(id);
        // The exception is unchecked, so the inflate methods pass it on to their callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the root is attached nowhere and receives no layout params generated
     * from a container.
     */
    public static ProfileScrollBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, and the root is added to parent by
     * hand only when attachToParent is true. A null parent with attachToParent true fails at
     * addView.
     */
    public static ProfileScrollBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false makes inflate return the ScrollView root itself, which bind needs for
        // its final cast; with true, inflate would return parent.
        View root = inflater.inflate(R.layout.profile_scroll, parent, false);
        if (attachToParent) {
            // The root is added before bind checks it, so on a missing view the exception leaves
            // an already attached tree inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same object bind received; the child views are reached through the public fields
     * instead.
     */
    public ScrollView getRootView() {
        return rootScroll;
    }
}
