/*
 * Holds int ID constants, one per name, listed in case-sensitive alphabetical order. The values
 * climb strictly as the names go down, so no two names share a value. The 278 names spread over
 * the 647 values from 2130968576 to 2130969222, with runs of consecutive values broken by gaps
 * whose values have no name here. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it, and a changed value reaches those classes only once they are
 * recompiled.
 */
package app.res;

/**
 * Fields are read statically, as AttrIds.alpha yielding 2130968624; the class holds no instance
 * state.
 */
public final class AttrIds {
    /**
     * The first 34 names, down to activityChooserViewStyle, take the 34 consecutive values
     * 2130968576 through 2130968609. Inserting a name inside this run while keeping the order
     * would mean renumbering every later field.
     */
    public static final int actionBarDivider = 2130968576;
    public static final int actionBarItemBackground = 2130968577;
    public static final int actionBarPopupTheme = 2130968578;
    public static final int actionBarSize = 2130968579;
    public static final int actionBarSplitStyle = 2130968580;
    public static final int actionBarStyle = 2130968581;
    public static final int actionBarTabBarStyle = 2130968582;
    public static final int actionBarTabStyle = 2130968583;
    public static final int actionBarTabTextStyle = 2130968584;
    public static final int actionBarTheme = 2130968585;
    public static final int actionBarWidgetTheme = 2130968586;
    public static final int actionButtonStyle = 2130968587;
    public static final int actionDropDownStyle = 2130968588;
    public static final int actionLayout = 2130968589;
    public static final int actionMenuTextAppearance = 2130968590;
    public static final int actionMenuTextColor = 2130968591;
    public static final int actionModeBackground = 2130968592;
    public static final int actionModeCloseButtonStyle = 2130968593;
    public static final int actionModeCloseDrawable = 2130968594;
    public static final int actionModeCopyDrawable = 2130968595;
    public static final int actionModeCutDrawable = 2130968596;
    public static final int actionModeFindDrawable = 2130968597;
    public static final int actionModePasteDrawable = 2130968598;
    public static final int actionModePopupWindowStyle = 2130968599;
    public static final int actionModeSelectAllDrawable = 2130968600;
    public static final int actionModeShareDrawable = 2130968601;
    public static final int actionModeSplitBackground = 2130968602;
    public static final int actionModeStyle = 2130968603;
    public static final int actionModeWebSearchDrawable = 2130968604;
    public static final int actionOverflowButtonStyle = 2130968605;
    public static final int actionOverflowMenuStyle = 2130968606;
    public static final int actionProviderClass = 2130968607;
    public static final int actionViewClass = 2130968608;
    public static final int activityChooserViewStyle = 2130968609;
    /**
     * Nine values, 2130968610 through 2130968618, are skipped here, so adding 1 to
     * activityChooserViewStyle gives 2130968610, a value no field holds; one ID cannot be derived
     * from another by an offset.
     */
    public static final int alertDialogButtonGroupStyle = 2130968619;
    public static final int alertDialogCenterButtons = 2130968620;
    public static final int alertDialogStyle = 2130968621;
    public static final int alertDialogTheme = 2130968622;
    public static final int allowStacking = 2130968623;
    public static final int alpha = 2130968624;
    /**
     * alpha is 2130968624 and alphabeticModifiers is 2130968627, two values apart; alpha sorts
     * first because it is a prefix of the longer name, matching its lower value.
     */
    public static final int alphabeticModifiers = 2130968627;
    public static final int arrowHeadLength = 2130968629;
    public static final int arrowShaftLength = 2130968630;
    /**
     * The five autoSize names and autoCompleteTextViewStyle run consecutively from 2130968632 to
     * 2130968637, after 2130968631 is skipped.
     */
    public static final int autoCompleteTextViewStyle = 2130968632;
    public static final int autoSizeMaxTextSize = 2130968633;
    public static final int autoSizeMinTextSize = 2130968634;
    public static final int autoSizePresetSizes = 2130968635;
    public static final int autoSizeStepGranularity = 2130968636;
    public static final int autoSizeTextType = 2130968637;
    /**
     * background is 2130968638 and backgroundSplit is 2130968640, so the single value 2130968639
     * between them has no name in this class.
     */
    public static final int background = 2130968638;
    public static final int backgroundSplit = 2130968640;
    public static final int backgroundStacked = 2130968641;
    public static final int backgroundTint = 2130968642;
    public static final int backgroundTintMode = 2130968643;
    public static final int barLength = 2130968644;
    /**
     * borderlessButtonStyle follows barLength (2130968644) after thirteen skipped values,
     * 2130968645 through 2130968657.
     */
    public static final int borderlessButtonStyle = 2130968658;
    /**
     * The thirteen names from buttonBarButtonStyle to buttonTintMode take the consecutive values
     * 2130968675 through 2130968687, after sixteen skipped values.
     */
    public static final int buttonBarButtonStyle = 2130968675;
    public static final int buttonBarNegativeButtonStyle = 2130968676;
    public static final int buttonBarNeutralButtonStyle = 2130968677;
    public static final int buttonBarPositiveButtonStyle = 2130968678;
    public static final int buttonBarStyle = 2130968679;
    public static final int buttonCompat = 2130968680;
    public static final int buttonGravity = 2130968681;
    public static final int buttonIconDimen = 2130968682;
    public static final int buttonPanelSideLayout = 2130968683;
    public static final int buttonStyle = 2130968684;
    public static final int buttonStyleSmall = 2130968685;
    public static final int buttonTint = 2130968686;
    public static final int buttonTintMode = 2130968687;
    /**
     * checkboxStyle at 2130968697 follows buttonTintMode after nine skipped values.
     */
    public static final int checkboxStyle = 2130968697;
    public static final int checkedTextViewStyle = 2130968702;
    public static final int closeIcon = 2130968721;
    public static final int closeItemLayout = 2130968728;
    public static final int collapseContentDescription = 2130968729;
    public static final int collapseIcon = 2130968730;
    /**
     * The ten names from color to colorPrimaryDark run from 2130968733 to 2130968742;
     * colorSwitchThumbNormal then skips 2130968743 and takes 2130968744.
     */
    public static final int color = 2130968733;
    public static final int colorAccent = 2130968734;
    public static final int colorBackgroundFloating = 2130968735;
    public static final int colorButtonNormal = 2130968736;
    public static final int colorControlActivated = 2130968737;
    public static final int colorControlHighlight = 2130968738;
    public static final int colorControlNormal = 2130968739;
    public static final int colorError = 2130968740;
    public static final int colorPrimary = 2130968741;
    public static final int colorPrimaryDark = 2130968742;
    public static final int colorSwitchThumbNormal = 2130968744;
    public static final int commitIcon = 2130968745;
    public static final int contentDescription = 2130968749;
    /**
     * The six contentInset names hold the consecutive values 2130968750 through 2130968755,
     * ordered End, EndWithActions, Left, Right, Start, StartWithNavigation, because a shorter name
     * that is a prefix sorts first.
     */
    public static final int contentInsetEnd = 2130968750;
    public static final int contentInsetEndWithActions = 2130968751;
    public static final int contentInsetLeft = 2130968752;
    public static final int contentInsetRight = 2130968753;
    public static final int contentInsetStart = 2130968754;
    public static final int contentInsetStartWithNavigation = 2130968755;
    public static final int controlBackground = 2130968762;
    public static final int customNavigationLayout = 2130968769;
    public static final int defaultQueryHint = 2130968770;
    public static final int dialogCornerRadius = 2130968772;
    public static final int dialogPreferredPadding = 2130968773;
    public static final int dialogTheme = 2130968774;
    public static final int displayOptions = 2130968775;
    public static final int divider = 2130968776;
    public static final int dividerHorizontal = 2130968777;
    public static final int dividerPadding = 2130968778;
    public static final int dividerVertical = 2130968779;
    /**
     * The ten names from drawableBottomCompat to drawerArrowStyle hold 2130968784 through
     * 2130968793 with no gap.
     */
    public static final int drawableBottomCompat = 2130968784;
    public static final int drawableEndCompat = 2130968785;
    public static final int drawableLeftCompat = 2130968786;
    public static final int drawableRightCompat = 2130968787;
    public static final int drawableSize = 2130968788;
    public static final int drawableStartCompat = 2130968789;
    public static final int drawableTint = 2130968790;
    public static final int drawableTintMode = 2130968791;
    public static final int drawableTopCompat = 2130968792;
    public static final int drawerArrowStyle = 2130968793;
    /**
     * dropDownListViewStyle (2130968795) comes before dropdownListPreferredItemHeight (2130968796)
     * because uppercase D (68) sorts before lowercase d (100). A case-insensitive sort would
     * compare p with v and swap the two, breaking the rising values.
     */
    public static final int dropDownListViewStyle = 2130968795;
    public static final int dropdownListPreferredItemHeight = 2130968796;
    public static final int editTextBackground = 2130968797;
    public static final int editTextColor = 2130968798;
    public static final int editTextStyle = 2130968799;
    public static final int elevation = 2130968800;
    public static final int expandActivityOverflowButtonDrawable = 2130968807;
    public static final int firstBaselineToTopHeight = 2130968827;
    /**
     * The eleven names from font to fontWeight hold the consecutive values 2130968829 through
     * 2130968839.
     */
    public static final int font = 2130968829;
    public static final int fontFamily = 2130968830;
    public static final int fontProviderAuthority = 2130968831;
    public static final int fontProviderCerts = 2130968832;
    public static final int fontProviderFetchStrategy = 2130968833;
    public static final int fontProviderFetchTimeout = 2130968834;
    public static final int fontProviderPackage = 2130968835;
    public static final int fontProviderQuery = 2130968836;
    public static final int fontStyle = 2130968837;
    public static final int fontVariationSettings = 2130968838;
    public static final int fontWeight = 2130968839;
    public static final int gapBetweenBars = 2130968842;
    public static final int goIcon = 2130968843;
    public static final int height = 2130968845;
    public static final int hideOnContentScroll = 2130968851;
    public static final int homeAsUpIndicator = 2130968856;
    public static final int homeLayout = 2130968857;
    public static final int icon = 2130968869;
    /**
     * iconTint (2130968875) and iconTintMode precede iconifiedByDefault (2130968877) because
     * uppercase T sorts before lowercase i in case-sensitive order.
     */
    public static final int iconTint = 2130968875;
    public static final int iconTintMode = 2130968876;
    public static final int iconifiedByDefault = 2130968877;
    public static final int imageButtonStyle = 2130968886;
    public static final int indeterminateProgressStyle = 2130968890;
    public static final int initialActivityCount = 2130968891;
    public static final int isLightTheme = 2130968894;
    public static final int itemPadding = 2130968904;
    public static final int lastBaselineToBottomHeight = 2130968912;
    public static final int layout = 2130968913;
    /**
     * lineHeight at 2130968978 follows layout at 2130968913, skipping 64 values, the largest gap
     * in this class.
     */
    public static final int lineHeight = 2130968978;
    /**
     * The seventeen names from listChoiceBackgroundIndicator to logoDescription take the
     * consecutive values 2130968980 through 2130968996.
     */
    public static final int listChoiceBackgroundIndicator = 2130968980;
    public static final int listChoiceIndicatorMultipleAnimated = 2130968981;
    public static final int listChoiceIndicatorSingleAnimated = 2130968982;
    public static final int listDividerAlertDialog = 2130968983;
    public static final int listItemLayout = 2130968984;
    public static final int listLayout = 2130968985;
    public static final int listMenuViewStyle = 2130968986;
    public static final int listPopupWindowStyle = 2130968987;
    public static final int listPreferredItemHeight = 2130968988;
    public static final int listPreferredItemHeightLarge = 2130968989;
    public static final int listPreferredItemHeightSmall = 2130968990;
    public static final int listPreferredItemPaddingEnd = 2130968991;
    public static final int listPreferredItemPaddingLeft = 2130968992;
    public static final int listPreferredItemPaddingRight = 2130968993;
    public static final int listPreferredItemPaddingStart = 2130968994;
    public static final int logo = 2130968995;
    public static final int logoDescription = 2130968996;
    /**
     * maxButtonHeight skips fourteen values after logoDescription. Every value here stays below
     * Integer.MAX_VALUE, 2147483647, so each literal fits a positive int.
     */
    public static final int maxButtonHeight = 2130969011;
    public static final int measureWithLargestChild = 2130969013;
    public static final int menu = 2130969014;
    public static final int multiChoiceItemLayout = 2130969027;
    public static final int navigationContentDescription = 2130969028;
    public static final int navigationIcon = 2130969029;
    public static final int navigationMode = 2130969030;
    public static final int numericModifiers = 2130969032;
    public static final int overlapAnchor = 2130969033;
    /**
     * The four padding names hold 2130969034 through 2130969037 in the order Bottom, End, Start,
     * Top that their next letters give.
     */
    public static final int paddingBottomNoButtons = 2130969034;
    public static final int paddingEnd = 2130969035;
    public static final int paddingStart = 2130969036;
    public static final int paddingTopNoTitle = 2130969037;
    public static final int panelBackground = 2130969039;
    public static final int panelMenuListTheme = 2130969040;
    public static final int panelMenuListWidth = 2130969041;
    public static final int popupMenuStyle = 2130969053;
    public static final int popupTheme = 2130969055;
    public static final int popupWindowStyle = 2130969056;
    public static final int preserveIconSpacing = 2130969057;
    public static final int progressBarPadding = 2130969061;
    public static final int progressBarStyle = 2130969062;
    public static final int queryBackground = 2130969063;
    public static final int queryHint = 2130969064;
    /**
     * ratingBarStyle (2130969066) sorts before ratingBarStyleIndicator and ratingBarStyleSmall
     * because it is their prefix, and the three values run consecutively.
     */
    public static final int radioButtonStyle = 2130969065;
    public static final int ratingBarStyle = 2130969066;
    public static final int ratingBarStyleIndicator = 2130969067;
    public static final int ratingBarStyleSmall = 2130969068;
    public static final int searchHintIcon = 2130969075;
    public static final int searchIcon = 2130969076;
    public static final int searchViewStyle = 2130969077;
    public static final int seekBarStyle = 2130969078;
    /**
     * selectableItemBackground is 2130969079 and its Borderless form 2130969080, the prefix rule
     * again placing the shorter name one value lower.
     */
    public static final int selectableItemBackground = 2130969079;
    public static final int selectableItemBackgroundBorderless = 2130969080;
    public static final int showAsAction = 2130969081;
    public static final int showDividers = 2130969082;
    public static final int showText = 2130969084;
    public static final int showTitle = 2130969085;
    public static final int singleChoiceItemLayout = 2130969086;
    public static final int spinBars = 2130969095;
    public static final int spinnerDropDownItemStyle = 2130969096;
    public static final int spinnerStyle = 2130969097;
    public static final int splitTrack = 2130969098;
    public static final int srcCompat = 2130969099;
    public static final int state_above_anchor = 2130969101;
    public static final int subMenuArrow = 2130969110;
    public static final int submitBackground = 2130969111;
    public static final int subtitle = 2130969112;
    public static final int subtitleTextAppearance = 2130969113;
    public static final int subtitleTextColor = 2130969114;
    public static final int subtitleTextStyle = 2130969115;
    public static final int suggestionRowLayout = 2130969116;
    public static final int switchMinWidth = 2130969117;
    public static final int switchPadding = 2130969118;
    public static final int switchStyle = 2130969119;
    public static final int switchTextAppearance = 2130969120;
    /**
     * textAllCaps at 2130969147 follows switchTextAppearance at 2130969120, skipping 26 values.
     */
    public static final int textAllCaps = 2130969147;
    public static final int textAppearanceLargePopupMenu = 2130969158;
    public static final int textAppearanceListItem = 2130969159;
    public static final int textAppearanceListItemSecondary = 2130969160;
    public static final int textAppearanceListItemSmall = 2130969161;
    public static final int textAppearancePopupMenuHeader = 2130969163;
    public static final int textAppearanceSearchResultSubtitle = 2130969164;
    public static final int textAppearanceSearchResultTitle = 2130969165;
    public static final int textAppearanceSmallPopupMenu = 2130969166;
    public static final int textColorAlertDialogListItem = 2130969169;
    public static final int textColorSearchUrl = 2130969170;
    public static final int textLocale = 2130969173;
    public static final int theme = 2130969176;
    public static final int thickness = 2130969177;
    public static final int thumbTextPadding = 2130969178;
    public static final int thumbTint = 2130969179;
    public static final int thumbTintMode = 2130969180;
    public static final int tickMark = 2130969181;
    public static final int tickMarkTint = 2130969182;
    public static final int tickMarkTintMode = 2130969183;
    public static final int tint = 2130969184;
    public static final int tintMode = 2130969185;
    public static final int title = 2130969186;
    /**
     * titleMargin is 2130969188, leaving 2130969187 unnamed after title. titleMargins (2130969193)
     * comes after titleMarginTop (2130969192) because uppercase T (84) sorts before lowercase s
     * (115).
     */
    public static final int titleMargin = 2130969188;
    public static final int titleMarginBottom = 2130969189;
    public static final int titleMarginEnd = 2130969190;
    public static final int titleMarginStart = 2130969191;
    public static final int titleMarginTop = 2130969192;
    public static final int titleMargins = 2130969193;
    public static final int titleTextAppearance = 2130969194;
    public static final int titleTextColor = 2130969195;
    public static final int titleTextStyle = 2130969196;
    /**
     * toolbarNavigationButtonStyle at 2130969199 follows titleTextStyle at 2130969196, leaving two
     * values without a name.
     */
    public static final int toolbarNavigationButtonStyle = 2130969199;
    public static final int toolbarStyle = 2130969200;
    public static final int tooltipForegroundColor = 2130969201;
    public static final int tooltipFrameBackground = 2130969202;
    public static final int tooltipText = 2130969203;
    public static final int track = 2130969204;
    public static final int trackTint = 2130969205;
    public static final int trackTintMode = 2130969206;
    /**
     * ttcIndex follows trackTintMode directly, 2130969206 to 2130969207, since r sorts before t.
     */
    public static final int ttcIndex = 2130969207;
    public static final int viewInflaterClass = 2130969210;
    public static final int voiceIcon = 2130969211;
    /**
     * The ten window names take 2130969213 through 2130969222. windowNoTitle holds the highest
     * value, so a name added after it in order needs a value above 2130969222.
     */
    public static final int windowActionBar = 2130969213;
    public static final int windowActionBarOverlay = 2130969214;
    public static final int windowActionModeOverlay = 2130969215;
    public static final int windowFixedHeightMajor = 2130969216;
    public static final int windowFixedHeightMinor = 2130969217;
    public static final int windowFixedWidthMajor = 2130969218;
    public static final int windowFixedWidthMinor = 2130969219;
    public static final int windowMinWidthMajor = 2130969220;
    public static final int windowMinWidthMinor = 2130969221;
    public static final int windowNoTitle = 2130969222;
}
