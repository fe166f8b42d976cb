/*
 * Shows a bottom-anchored dialog for the first selected cart item's ID-photo size and lets the
 * user switch between its background colors. onViewCreated reads the item from CartHolder and
 * picks its dressing or plain image map. It fills the text fields, loads the image for the first
 * color, and shows one radio button per color with a background matched by color name.
 * selectColorItem later moves the shared selection state (selectedColor, selectedIndex, footer
 * text and preview image) to another color index. onStart makes the window transparent, full width
 * and pinned to the bottom.
 */
package com.app.core.ui.dialog;

import app.image.loader.ImageLoader;
import app.core.lib.common.ui.BaseDialogFragment;
import app.main.ui.databinding.SettingsPageBinding;
import com.braviro.app.data.cart.CartPrintItem;
import app.module.core.ui.print.CartHolder;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class IdPhotoColorDialog extends BaseDialogFragment<SettingsPageBinding, BaseViewModel> {
    /**
     * Taken from the first selected cart item in onViewCreated; stays null if that lookup throws,
     * which makes selectColorItem a no-op.
     */
    public IDSize idSize;
    /**
     * Color name from idSize.colors at selectedIndex, kept in step with it by onViewCreated and
     * selectColorItem.
     */
    public String selectedColor;
    /**
     * Index into idSize.colors of the current choice, reset to 0 each time the view is
     * built.
     */
    public int selectedIndex = 0; // 默认为0
    public static IdPhotoColorDialog instance;
    /**
     * Maps a color name to the image source shown in infoIcon; onViewCreated replaces this initial
     * empty map with one of the cart item's own maps.
     */
    public HashMap<String, String> colorMap = new LinkedHashMap<>();



    @Override
    public int getLayoutId() {
        return 2131492966;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.closeIcon.setOnClickListener(new DismissClickListener(this));
        binding.saveButton.setOnClickListener(new ConfirmClickListener(this));
        binding.backIcon.setOnClickListener(new CountIncreaseClickListener(this));
        binding.helpIcon.setOnClickListener(new DecreaseClickListener(this));
        // One listener instance is shared by all eleven radio buttons.
        OptionCheckListener listener = new OptionCheckListener(this);
        binding.radioEight.setOnCheckedChangeListener(listener);
        binding.radioEleven.setOnCheckedChangeListener(listener);
        binding.radioFive.setOnCheckedChangeListener(listener);
        binding.radioNine.setOnCheckedChangeListener(listener);
        binding.radioTen.setOnCheckedChangeListener(listener);
        binding.radioTwo.setOnCheckedChangeListener(listener);
        binding.radioSeven.setOnCheckedChangeListener(listener);
        binding.radioSix.setOnCheckedChangeListener(listener);
        binding.radioThree.setOnCheckedChangeListener(listener);
        binding.radioOne.setOnCheckedChangeListener(listener);
        binding.radioFour.setOnCheckedChangeListener(listener);
        CartPrintItem bean;
        // Any exception while reading the first selected item, such as an empty selection list, is
        // printed and the method returns; texts, image and radio backgrounds are then left as the
        // layout defines them.
        try {
            bean = CartHolder.getInstance().selectedItems.get(0);
            idSize = bean.idSize;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // The first color is the default choice, so idSize.colors must hold at least one entry or
        // get(0) throws.
        selectedColor = idSize.colors.get(0);
        selectedIndex = 0;
        // The order of this list, not the numbers in the button names, decides which button shows
        // which color: colors.get(i) is drawn on rbList.get(i), so index 0 lands on radioEight.
        ArrayList<RadioButton> rbList = new ArrayList<>();
        rbList.add(binding.radioEight);
        rbList.add(binding.radioEleven);
        rbList.add(binding.radioFive);
        rbList.add(binding.radioNine);
        rbList.add(binding.radioTen);
        rbList.add(binding.radioTwo);
        rbList.add(binding.radioSeven);
        rbList.add(binding.radioSix);
        rbList.add(binding.radioThree);
        rbList.add(binding.radioOne);
        rbList.add(binding.radioFour);
        // isVisible chooses dressingImages over images; both are looked up by the same color
        // names.
        colorMap = bean.isVisible?bean.dressingImages:bean.images;
        ImageLoader.with(binding.infoIcon).load(
                colorMap.get(idSize.colors.get(0))
        ).into(binding.infoIcon);
        binding.detailText.setText(idSize.id);
        binding.footerText.setText(idSize.colors.get(0));
        binding.valueText.setText(idSize.unit);
        binding.descriptionText.setText(idSize.code);
        // Inserts the item's price into a string resource used as a format pattern.
        binding.labelText.setText( String.format(getResources().getString(2131755673), bean.price));
        // More than three colors, or two or three, show both groups; exactly one color hides them
        // and shows summaryText instead. For example, two colors set summaryText GONE and the
        // groups VISIBLE, while with four colors summaryText keeps whatever visibility the layout
        // gave it.
        if (idSize.colors.size() > 3){
            binding.modeGroup.setVisibility(View.VISIBLE);
            binding.formatGroup.setVisibility(View.VISIBLE);
        }else{
            if (idSize.colors.size() == 1){
                binding.summaryText.setVisibility(View.VISIBLE);
                binding.modeGroup.setVisibility(View.GONE);
                binding.formatGroup.setVisibility(View.GONE);
            }else{
                binding.summaryText.setVisibility(View.GONE);
                binding.modeGroup.setVisibility(View.VISIBLE);
                binding.formatGroup.setVisibility(View.VISIBLE);
            }
        }

        // Every button is hidden first and only the first colors.size() are shown again; INVISIBLE
        // rather than GONE keeps the unused buttons' space in the layout.
        for(int i = 0 ; i < rbList.size();i++){
            rbList.get(i).setVisibility(View.INVISIBLE);
        }
        // 按颜色名称显示对应的选项背景
        for(int i = 0 ; i < idSize.colors.size();i++){
            rbList.get(i).setVisibility(View.VISIBLE);
            // A color name with no case here keeps the button's layout background while still
            // being visible.
            switch (idSize.colors.get(i)){
                case "白":
                    rbList.get(i).setBackgroundResource(2131230978);
                    break;
                case "蓝":
                    rbList.get(i).setBackgroundResource(2131230962);
                    break;
                case "红":
                    rbList.get(i).setBackgroundResource(2131230973);
                    break;
                case "蓝色渐变":
                    rbList.get(i).setBackgroundResource(2131230964);
                    break;
                case "红色渐变":
                    rbList.get(i).setBackgroundResource(2131230975);
                    break;
                case "灰色渐变":
                    rbList.get(i).setBackgroundResource(2131230971);
                    break;
                case "藏青":
                    rbList.get(i).setBackgroundResource(2131230965);
                    break;
                case "墨绿":
                    rbList.get(i).setBackgroundResource(2131230966);
                    break;
                case "雾霾蓝":
                    rbList.get(i).setBackgroundResource(2131230967);
                    break;
                case "香槟色":
                    rbList.get(i).setBackgroundResource(2131230968);
                    break;
                case "朱红":
                    rbList.get(i).setBackgroundResource(2131230969);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 监听返回键--禁止取消
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(true);
            // The listener returns false for every key, so each key event continues to the
            // dialog's default handling.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isDismissable(IdPhotoColorDialog.this)) {
                            return false;
                        }
                    }
                    return false;
                }
            });

            Window window = getDialog().getWindow();
            if (window != null) {
                // A fully transparent background leaves only the layout's own drawing visible
                // around the content.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;  //设置对话框底部显示
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Returns true for any argument.
     */
    public static boolean isDismissable(IdPhotoColorDialog idPhotoColorDialog) {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment only applies setStyle before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NO_FRAME, 2131820545);
    }


    public interface ColorSelectListener {
    }



    /**
     * Static helper that switches the dialog to color index i, which must lie within
     * idSize.colors. With colors [A, B, C] and i = 2, it sets footerText and selectedColor to C
     * and selectedIndex to 2, then loads colorMap's image for C.
     */
    public static void selectColorItem(IdPhotoColorDialog dialog, int i) {
        if (dialog.idSize == null) {
            return;
        }
        dialog.binding.footerText.setText(dialog.idSize.colors.get(i));
        dialog.selectedColor = dialog.idSize.colors.get(i);
        dialog.selectedIndex = i;
        ImageLoader.with(dialog.binding.infoIcon).load(
                dialog.colorMap.get(dialog.idSize.colors.get(i))
        ).into(dialog.binding.infoIcon);
    }



    public ColorSelectListener colorListener;
}
