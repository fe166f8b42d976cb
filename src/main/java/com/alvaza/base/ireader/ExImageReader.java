package com.alvaza.base.ireader;

public class ExImageReader {
}
