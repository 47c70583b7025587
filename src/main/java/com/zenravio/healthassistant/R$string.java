package com.zenravio.healthassistant;

/**
 * String resource identifiers. Spellings such as exchange_dowloadOrNot are part of the name and
 * must match exactly.
 */
public final class R$string {
    public static final int exchange_action_browse = 2131099650;
    public static final int exchange_action_download = 2131099651;
    public static final int exchange_action_open = 2131099649;
    public static final int exchange_back_to_top = 2131099654;
    public static final int exchange_dowloadOrNot = 2131099655;
    public static final int exchange_more = 2131099653;
    public static final int exchange_network_break_alert = 2131099652;
    public static final int exchange_size = 2131099648;
}
