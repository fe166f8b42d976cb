package com.bravotra.aicapture.ui.ai;

import app.photo.core.ui.size.MoreSizeFragment;
import app.support.lang.collection.util.factory.LazyFactory;

import runtime.jvm.functions.Callback;
import runtime.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

/**
 * Builds the five size pages in a fixed order, one page for each type 1 to 5.
 */
public final class IDSizeFragmentFactory extends Lambda implements Callback {
   public static final IDSizeFragmentFactory INSTANCE = new IDSizeFragmentFactory();

   public IDSizeFragmentFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      // The order here must follow the tab titles in IDSizeActivity, because tab i shows page i.
      return LazyFactory.listOf(new Fragment[]{MoreSizeFragment.Companion.newInstance2(1), MoreSizeFragment.Companion.newInstance2(2), MoreSizeFragment.Companion.newInstance2(3), MoreSizeFragment.Companion.newInstance2(4), MoreSizeFragment.Companion.newInstance2(5)});
   }
}
