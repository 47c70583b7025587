package com.zenravio.healthassistant;

/**
 * Style resource identifiers. Values are inlined into callers as constants.
 */
public final class R$style {
    public static final int exchange_dialog_but = 2131165187;
    public static final int exchange_dialog_cancel = 2131165189;
    public static final int exchange_dialog_download = 2131165188;
    public static final int exchange_download_but = 2131165185;
    public static final int exchange_grad_but = 2131165184;
    public static final int exchange_more_but = 2131165186;
}
