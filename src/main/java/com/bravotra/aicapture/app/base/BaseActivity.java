/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.bravotra.aicapture.app.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
