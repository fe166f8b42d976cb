package com.alvaza.models.internal;

public class TimelineFragment {
}
