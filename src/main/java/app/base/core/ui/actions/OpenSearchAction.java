/*
 * No-argument callback bound to one IDSizeActivity that opens SearchActivity from it through the
 * shared ActivityNavigator singleton; invoke returns Unit to satisfy the Function0 contract.
 */
package app.base.core.ui.actions;

import app.common.base.core.util.ActivityNavigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.ai.IDSizeActivity;
import com.bravotra.aicapture.ui.search.SearchActivity;

public final class OpenSearchAction extends Lambda implements Function0 {
   public final IDSizeActivity activity;

   @Override
   public final Object invoke() {
      ActivityNavigator.getInstance().startActivity(this.activity, SearchActivity.class);
      return Unit.INSTANCE;
   }

   public OpenSearchAction(IDSizeActivity activity) {
      // Arity 0 matches Function0.
      super(0);
      this.activity = activity;
   }
}
