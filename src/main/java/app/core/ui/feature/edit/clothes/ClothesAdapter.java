/*
 * Shows one gender's clothing list as image rows loaded with Glide. The constructor copies a list
 * from the shared edit manager. bindItem draws each row's selected state from its item's check
 * flag and attaches an ItemClickListener carrying the row position. setCheckedPosition rewrites
 * every flag and redraws the list.
 */
package app.core.ui.feature.edit.clothes;

import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.ImageRowBinding;
import idphoto.core.app.feature.edit.EditManager;


import com.bravotra.aicapture.R;
import com.bumptech.glide.Glide;
import com.bravotra.aicapture.model.http.bean.ClothesBean;

import java.util.List;

// Adapter
public class ClothesAdapter extends BaseBindingAdapter<ClothesBean.ManBean, ImageRowBinding> {
    /**
     * A value of -1 means no row is checked; the field changes only through setCheckedPosition.
     */
    public int checkedPosition = -1;
    public OnItemClickListener itemClickListener;

    // 构造函数根据性别选择数据
    public ClothesAdapter(int type) {
        List<ClothesBean.ManBean> items;
        // Type 1 selects the man list; every other value selects the women list.
        if (type == 1) items = EditManager.getInstance().clothesBean.getMan();
        else items = EditManager.getInstance().clothesBean.getWomen();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(ImageRowBinding binding, ClothesBean.ManBean item, int position) {
        ImageRowBinding rowBinding = binding;
        ClothesBean.ManBean manBean = item;
        // 加载图片
        Glide.with(rowBinding.iconImage).load(
                manBean.getLink()
        ).into(rowBinding.iconImage);
        // Selection follows the item's own flag, so it survives rebinding.
        rowBinding.container.setSelected(manBean.isCheck());
        // 添加点击事件
        rowBinding.container.setOnClickListener(new ItemClickListener(this, position));
    }

    public void setCheckedPosition(int position) {
        this.checkedPosition = position;
        // 更新 ManBean 的 check 状态
        for (int i = 0; i < items.size(); i++) {
            // For position 2 of 4 items, only item 2 becomes checked; -1 unchecks all of them.
            items.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_row;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
