package com.bravotra.aicapture.utils;

import FenveVel.rvQfBtsCJ.gkuqaIATi.XHZGi.gkuqaIATi;

/**
 * Empty subclass; all behaviour comes from gkuqaIATi.
 */
public class GlideModule extends gkuqaIATi {
}
