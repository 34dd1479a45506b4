/*
 * Holds hard-coded Android resource ids as int constants, split into view ids and layout ids, so
 * ToastUtil and HelloToast can inflate layouts and look up views through these fields. Each value
 * has to match the id the build assigns to the resource of that name, because View.inflate and
 * findViewById take only the number and know nothing of these names. Nothing here is computed; the
 * two nested classes only group the constants.
 */
package com.dorridex.android.util;

public final class AppResources {
    /**
     * View ids for findViewById. Every value lies between 2131230750 and 2131231464, a range that
     * does not overlap LayoutRes, and the entries are in ascending numeric order with no value
     * used twice, so no two names resolve to the same view.
     */
    public static final class IdRes {
        /**
         * Being static final ints set from literals, these are inlined into each class that reads
         * them, so a changed value takes effect there only after that class is recompiled.
         */
        public static final int action0 = 2131230750;
        public static final int action_bar = 2131230751;
        public static final int action_bar_activity_content = 2131230752;
        public static final int action_bar_container = 2131230753;
        public static final int action_bar_root = 2131230754;
        public static final int action_bar_spinner = 2131230755;
        public static final int action_bar_subtitle = 2131230756;
        public static final int action_bar_title = 2131230757;
        /**
         * Numbers are not consecutive, e.g. 2131230757 then 2131230759, so a new id can't be
         * worked out by counting from its neighbours; it has to be the value the build gives that
         * resource.
         */
        public static final int action_context_bar = 2131230759;
        public static final int action_divider = 2131230760;
        public static final int action_menu_divider = 2131230762;
        public static final int action_menu_presenter = 2131230763;
        public static final int action_mode_bar = 2131230764;
        public static final int action_mode_bar_stub = 2131230765;
        public static final int action_mode_close_button = 2131230766;
        public static final int activity_chooser_view_content = 2131230770;
        public static final int add = 2131230771;
        public static final int alertTitle = 2131230772;
        public static final int always = 2131230774;
        public static final int beginning = 2131230781;
        public static final int bottom = 2131230782;
        public static final int buttonPanel = 2131230805;
        public static final int cancel_action = 2131230807;
        public static final int checkbox = 2131230813;
        public static final int chronometer = 2131230815;
        public static final int collapseActionView = 2131230819;
        public static final int contentPanel = 2131230821;
        public static final int custom = 2131230823;
        public static final int customPanel = 2131230824;
        public static final int decor_content_parent = 2131230833;
        public static final int default_activity_button = 2131230834;
        public static final int disableHome = 2131230840;
        public static final int edit_query = 2131230855;
        public static final int end = 2131230864;
        public static final int end_padder = 2131230865;
        public static final int expand_activities_button = 2131230869;
        public static final int expanded_menu = 2131230870;
        public static final int home = 2131230895;
        public static final int homeAsUp = 2131230896;
        public static final int icon = 2131230898;
        public static final int ifRoom = 2131230908;
        public static final int image = 2131230909;
        public static final int info = 2131230995;
        public static final int line1 = 2131231015;
        public static final int line3 = 2131231016;
        public static final int listMode = 2131231017;
        public static final int list_item = 2131231019;
        public static final int media_actions = 2131231068;
        public static final int middle = 2131231069;
        public static final int multiply = 2131231074;
        public static final int never = 2131231083;
        public static final int none = 2131231084;
        public static final int normal = 2131231085;
        public static final int parentPanel = 2131231105;
        public static final int progress_circular = 2131231171;
        public static final int progress_horizontal = 2131231172;
        public static final int radio = 2131231173;
        public static final int screen = 2131231237;
        public static final int scrollIndicatorDown = 2131231239;
        public static final int scrollIndicatorUp = 2131231240;
        public static final int scrollView = 2131231241;
        public static final int search_badge = 2131231243;
        public static final int search_bar = 2131231244;
        public static final int search_button = 2131231245;
        public static final int search_close_btn = 2131231246;
        public static final int search_edit_frame = 2131231247;
        public static final int search_go_btn = 2131231248;
        public static final int search_mag_icon = 2131231249;
        public static final int search_plate = 2131231250;
        public static final int search_src_text = 2131231251;
        public static final int search_voice_btn = 2131231252;
        public static final int select_dialog_listview = 2131231255;
        public static final int shortcut = 2131231260;
        public static final int showCustom = 2131231261;
        public static final int showHome = 2131231262;
        public static final int showTitle = 2131231263;
        public static final int spacer = 2131231270;
        public static final int split_action_bar = 2131231271;
        public static final int src_atop = 2131231274;
        public static final int src_in = 2131231275;
        public static final int src_over = 2131231276;
        public static final int status_bar_latest_event_content = 2131231279;
        public static final int submenuarrow = 2131231280;
        public static final int submit_area = 2131231281;
        public static final int tabMode = 2131231282;
        public static final int text = 2131231285;
        public static final int text2 = 2131231286;
        public static final int textSpacerNoButtons = 2131231287;
        public static final int time = 2131231291;
        public static final int title = 2131231292;
        public static final int title_template = 2131231293;
        public static final int toast_layout_root = 2131231294;
        public static final int top = 2131231296;
        public static final int topPanel = 2131231297;
        /**
         * ToastUtil looks this id up inside the custom_toast layout and casts the result to
         * TextView, so that layout must hold a TextView with this id or showToast fails on its
         * first call.
         */
        public static final int tvToastContent = 2131231302;
        public static final int up = 2131231455;
        public static final int useLogo = 2131231457;
        public static final int withText = 2131231462;
        public static final int wrap_content = 2131231464;

    }

    /**
     * Layout ids for View.inflate, running from 2131361792 to 2131362012; the app's own toast
     * layouts come first and sit above the support block, so this class is not in numeric order
     * overall.
     */
    public static final class LayoutRes {

        /**
         * Inflated once by ToastUtil and cast to LinearLayout, so this layout's root must be a
         * LinearLayout that contains tvToastContent.
         */
        public static final int custom_toast = 2131361863;
        /**
         * Inflated once by HelloToast and cast to LinearLayout; HelloToast never changes its
         * content, so it needs no text view looked up by id.
         */
        public static final int custom_toast_say_hello = 2131361864;

        // support-v7
        public static final int abc_action_bar_title_item = 2131361792;
        /**
         * This block steps by exactly one from 2131361792 to 2131361817, so each entry's value
         * follows from its place in the list.
         */
        public static final int abc_action_bar_up_container = 2131361793;
        public static final int abc_action_bar_view_list_nav_layout = 2131361794;
        public static final int abc_action_menu_item_layout = 2131361795;
        public static final int abc_action_menu_layout = 2131361796;
        public static final int abc_action_mode_bar = 2131361797;
        public static final int abc_action_mode_close_item_material = 2131361798;
        public static final int abc_activity_chooser_view = 2131361799;
        public static final int abc_activity_chooser_view_list_item = 2131361800;
        public static final int abc_alert_dialog_button_bar_material = 2131361801;
        public static final int abc_alert_dialog_material = 2131361802;
        public static final int abc_dialog_title_material = 2131361803;
        public static final int abc_expanded_menu_layout = 2131361804;
        public static final int abc_list_menu_item_checkbox = 2131361805;
        public static final int abc_list_menu_item_icon = 2131361806;
        public static final int abc_list_menu_item_layout = 2131361807;
        public static final int abc_list_menu_item_radio = 2131361808;
        public static final int abc_popup_menu_header_item_layout = 2131361809;
        public static final int abc_popup_menu_item_layout = 2131361810;
        public static final int abc_screen_content_include = 2131361811;
        public static final int abc_screen_simple = 2131361812;
        public static final int abc_screen_simple_overlay_action_mode = 2131361813;
        public static final int abc_screen_toolbar = 2131361814;
        public static final int abc_search_dropdown_item_icons_2line = 2131361815;
        public static final int abc_search_view = 2131361816;
        public static final int abc_select_dialog_material = 2131361817;
        /**
         * From here the values skip, e.g. 2131361988 to 2131361990, so neighbouring entries say
         * nothing about the id of a layout not listed.
         */
        public static final int notification_media_action = 2131361986;
        public static final int notification_media_cancel_action = 2131361987;
        public static final int notification_template_big_media = 2131361988;
        public static final int notification_template_big_media_narrow = 2131361990;
        public static final int notification_template_media = 2131361995;
        public static final int notification_template_part_chronometer = 2131361997;
        public static final int notification_template_part_time = 2131361998;
        public static final int select_dialog_item_material = 2131362008;
        public static final int select_dialog_multichoice_material = 2131362009;
        public static final int select_dialog_singlechoice_material = 2131362010;
        /**
         * The largest layout id in this class; a layout added later takes whatever value the build
         * assigns, not simply the next number.
         */
        public static final int support_simple_spinner_dropdown_item = 2131362012;
    }
}
