/*
 * Callback that accepts a number, reads it as an int and discards it, returning Unit; the activity
 * installs the shared INSTANCE as its size-change handler.
 */
package com.bravotra.aicapture.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that ignores the int value it receives.
 */
public final class NoOpIntConsumer extends Lambda implements Function1 {
   public static final NoOpIntConsumer INSTANCE = new NoOpIntConsumer();

   public NoOpIntConsumer() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      ((Number) value).intValue();
      return Unit.INSTANCE;
   }
}
