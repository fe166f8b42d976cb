/*
 * Base binding for a card layout built from a SidedView, a label, a CardView and a content
 * LinearLayoutCompat; subclasses supply all four views through the constructor, which stores them
 * in final fields after ViewDataBinding's own setup.
 */
package app.main.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.solnero.widget.SidedView;

public abstract class SidedCardBinding extends ViewDataBinding {
  public final SidedView sidedView;

  public final AppCompatTextView label;

  public final CardView card;

  public final LinearLayoutCompat content;

  public SidedCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SidedView sidedView, AppCompatTextView label, CardView card,
      LinearLayoutCompat content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sidedView = sidedView;
    this.label = label;
    this.card = card;
    this.content = content;
  }
}
