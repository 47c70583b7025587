package com.zenravio.healthassistant;

/**
 * View identifiers for findViewById. The lookup returns null when the inflated layout lacks the
 * id, so every holder that caches these views depends on the layouts declaring them.
 */
public final class R$id {
    public static final int exchange_ScrollView = 2131230736;
    public static final int exchange_ad_action_btn = 2131230743;
    public static final int exchange_app = 2131230754;
    public static final int exchange_appIcon = 2131230755;
    public static final int exchange_appIcon0 = 2131230724;
    public static final int exchange_appname = 2131230734;
    public static final int exchange_back = 2131230762;
    public static final int exchange_banner = 2131230731;
    public static final int exchange_banner_bg = 2131230722;
    public static final int exchange_banner_more_txt = 2131230745;
    public static final int exchange_cancel = 2131230753;
    public static final int exchange_content = 2131230744;
    public static final int exchange_content0 = 2131230730;
    public static final int exchange_des = 2131230742;
    public static final int exchange_des0 = 2131230737;
    public static final int exchange_description = 2131230759;
    public static final int exchange_detail0 = 2131230732;
    public static final int exchange_dev = 2131230735;
    public static final int exchange_display_first = 2131230721;
    public static final int exchange_display_second = 2131230726;
    public static final int exchange_display_switch = 2131230720;
    public static final int exchange_dlCon = 2131230749;
    public static final int exchange_download = 2131230733;
    public static final int exchange_download_popup_title = 2131230748;
    public static final int exchange_flipper = 2131230725;
    public static final int exchange_footer = 2131230764;
    public static final int exchange_icon = 2131230740;
    public static final int exchange_list = 2131230763;
    public static final int exchange_message = 2131230747;
    public static final int exchange_name = 2131230741;
    public static final int exchange_name0 = 2131230728;
    public static final int exchange_notification = 2131230757;
    public static final int exchange_ok = 2131230752;
    public static final int exchange_open_type = 2131230765;
    public static final int exchange_panelHeight = 2131230746;
    public static final int exchange_pb = 2131230739;
    public static final int exchange_photo = 2131230750;
    public static final int exchange_progress_bar = 2131230760;
    public static final int exchange_progress_text = 2131230756;
    public static final int exchange_recom = 2131230767;
    /**
     * Ids with a 0 suffix (exchange_appIcon0, exchange_name0 and so on) are distinct ids from
     * their unsuffixed names. Swapping one for the other looks up a different view.
     */
    public static final int exchange_rootId = 2131230761;
    public static final int exchange_scroll_view_item_id = 2131230766;
    /**
     * exchange_size here and exchange_size in R$string are different constants. One names a view,
     * the other a string, and passing one where the other is expected compiles but fails at run
     * time.
     */
    public static final int exchange_size = 2131230751;
    public static final int exchange_size0 = 2131230729;
    public static final int exchange_title = 2131230758;
    public static final int exchange_titleContainer = 2131230727;
    public static final int exchange_webview = 2131230770;
}
