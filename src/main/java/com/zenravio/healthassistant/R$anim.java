package com.zenravio.healthassistant;

/**
 * Animation resource identifiers. These are static final int constants, so callers inline them and
 * must be recompiled whenever the values change.
 */
public final class R$anim {
    public static final int exchange_progressbar = 2130968580;
    public static final int exchange_push_up_in = 2130968581;
    public static final int exchange_push_up_out = 2130968582;
}
