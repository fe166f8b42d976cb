/*
 * Declares the view fields for a settings row: a title, an options container, four radio buttons
 * in a radio group, a list, a seek bar and a summary. Subclasses handle the Expanded variable. A
 * subclass passes every view through the constructor, which stores each one unchanged in its final
 * field.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.ui.view.TouchableSeekBar;

public abstract class RadioSettingsBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final LinearLayoutCompat optionsContainer;

  public final AppCompatRadioButton radioOne;

  public final AppCompatRadioButton radioTwo;

  public final AppCompatRadioButton radioThree;

  public final AppCompatRadioButton radioFour;

  public final RecyclerView list;

  public final RadioGroup radioGroup;

  public final TouchableSeekBar seekBar;

  public final AppCompatTextView summary;

  /**
   * Holds the Expanded variable as a boxed Boolean, so it starts null; nothing here assigns it.
   */
  public Boolean mExpanded;

  public RadioSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, LinearLayoutCompat optionsContainer,
      AppCompatRadioButton radioOne, AppCompatRadioButton radioTwo,
      AppCompatRadioButton radioThree, AppCompatRadioButton radioFour, RecyclerView list,
      RadioGroup radioGroup, TouchableSeekBar seekBar, AppCompatTextView summary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.optionsContainer = optionsContainer;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.list = list;
    this.radioGroup = radioGroup;
    this.seekBar = seekBar;
    this.summary = summary;
  }

  /**
   * Each subclass decides how the expanded value is stored and applied.
   */
  public abstract void setExpanded(Boolean expanded);
}
