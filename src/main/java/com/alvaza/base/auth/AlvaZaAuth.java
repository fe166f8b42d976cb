package com.alvaza.base.auth;

public final class AlvaZaAuth {
}
