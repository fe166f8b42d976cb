package com.alvaza.models;

/**
 * A registered MV theme.
 */
public interface MVInfo {
}
