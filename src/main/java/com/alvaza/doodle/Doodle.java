package com.alvaza.doodle;

public class Doodle {
}
