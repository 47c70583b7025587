package com.zenravio.healthassistant;

/**
 * No attribute identifiers are declared here, so nothing can reference one.
 */
public final class R$attr {
}
