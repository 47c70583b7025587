package com.zenravio.healthassistant;

/**
 * No color identifiers are declared here, so nothing can reference one.
 */
public final class R$color {
}
