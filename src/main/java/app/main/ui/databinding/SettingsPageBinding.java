/*
 * Holds the views of a settings screen as an abstract ViewDataBinding: two RadioGroups, eleven
 * RadioButtons, several labels and icons, and a save button, all passed in by a subclass. The
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding,
 * then stores each view. The class has no variables and no binding logic.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsPageBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final TextView footerText;
    public final TextView descriptionText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView detailText;
    public final RadioButton radioEight;
    public final RadioButton radioOne;
    public final RadioButton radioEleven;
    public final RadioButton radioNine;
    public final ImageView infoIcon;
    public final RadioGroup formatGroup;
    public final RadioButton radioFive;
    public final RadioButton radioFour;
    public final ImageView closeIcon;
    public final RadioGroup modeGroup;
    public final RadioButton radioSeven;
    public final RadioButton radioSix;
    public final RadioButton radioThree;
    public final Button saveButton;
    public final TextView summaryText;
    public final TextView titleText;
    public final RadioButton radioTen;
    public final ImageView helpIcon;
    public final RadioButton radioTwo;

    /**
     * Argument order differs from field order, and radio buttons arrive as eight, one, four,
     * eleven, five, nine, ten, two, seven, six, then the eleventh. Several views are renamed:
     * backButton becomes backIcon, handlerMoveAnim becomes infoIcon and handlerStaticAnim becomes
     * closeIcon.
     */
    public SettingsPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, TextView footerText, TextView descriptionText, TextView labelText, TextView valueText, TextView detailText, ImageView handlerMoveAnim, ImageView handlerStaticAnim, TextView summaryText, TextView titleText, RadioButton radioEight, RadioButton radioOne, RadioButton radioFour, RadioButton radioEleven, RadioButton radioFive, RadioButton radioNine, RadioButton radioTen, RadioButton radioTwo, RadioButton radioSeven, RadioButton radioSix, RadioButton cameraSettingRadioButton11, RadioGroup formatGroup, RadioGroup modeGroup, ImageView helpIcon, Button saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backButton;
        this.footerText = footerText;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.radioEight = radioEight;
        this.radioOne = radioOne;
        this.radioEleven = radioEleven;
        this.radioNine = radioNine;
        this.infoIcon = handlerMoveAnim;
        this.formatGroup = formatGroup;
        this.radioFive = radioFive;
        this.radioFour = radioFour;
        this.closeIcon = handlerStaticAnim;
        this.modeGroup = modeGroup;
        this.radioSeven = radioSeven;
        this.radioSix = radioSix;
        // radioThree is the only radio field without a same-named parameter; it takes the last
        // radio argument, cameraSettingRadioButton11.
        this.radioThree = cameraSettingRadioButton11;
        this.saveButton = saveButton;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.radioTen = radioTen;
        this.helpIcon = helpIcon;
        this.radioTwo = radioTwo;
    }

}
