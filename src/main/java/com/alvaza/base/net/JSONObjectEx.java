package com.alvaza.base.net;

public class JSONObjectEx {
}
