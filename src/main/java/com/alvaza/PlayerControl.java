package com.alvaza;

public interface PlayerControl {
}
