/*
 * Creates the activity's page list: five MoreSizeFragment instances for type codes 1 to 5,
 * matching the order of the tab titles.
 */
package com.bravotra.aicapture.ui.ai;

import app.photo.core.ui.size.MoreSizeFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

public final class IDSizeFragmentFactory extends Lambda implements Function0 {
   /**
    * A shared stateless instance; each activity's lazy delegate invokes it at most once, and each
    * invocation creates new fragments.
    */
   public static final IDSizeFragmentFactory INSTANCE = new IDSizeFragmentFactory();

   public IDSizeFragmentFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return CollectionsKt.listOf(new Fragment[]{MoreSizeFragment.newInstance(1), MoreSizeFragment.newInstance(2), MoreSizeFragment.newInstance(3), MoreSizeFragment.newInstance(4), MoreSizeFragment.newInstance(5)});
   }
}
