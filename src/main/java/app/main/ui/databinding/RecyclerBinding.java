/*
 * Base binding exposing one RecyclerView, which the constructor stores after passing the root and
 * local field count to ViewDataBinding.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
  public final RecyclerView list;

  public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
}
