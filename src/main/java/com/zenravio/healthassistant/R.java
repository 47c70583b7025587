package com.zenravio.healthassistant;

public final class R {
}
