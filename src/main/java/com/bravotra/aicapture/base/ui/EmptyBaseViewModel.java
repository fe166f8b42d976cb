/*
 * Concrete BaseViewModel with an Object navigator type and no members of its own.
 */
package com.bravotra.aicapture.base.ui;

public class EmptyBaseViewModel extends BaseViewModel<Object> {
    // 空
}
