/*
 * Holds one size specification with pixel and millimetre dimensions, a tab number, a spec number,
 * a layout count, tips and colour names, and converts it into an IDSize. toIDSize is the only
 * public conversion. It fills the IDSize through private getters, several of which build label
 * strings in a fixed pattern.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.List;

public class HotSize {
    public int orderId = 0;
    public int tab;
    public int is_print;
    public int width;
    public int height;
    public int width_mm;
    public int height_mm;
    public String name;
    public int dpi;
    public int spec;
    public String print_paper;
    public int print_layout;
    public String tips;
    public List<String> colors;
    public List<String> hex_colors;

    /**
     * Copies only the fields listed; dpi, is_print, print_paper, hex_colors and orderId are not
     * carried over. For example, width 295, height 413, width_mm 25, height_mm 35, spec 7 and
     * print_layout 8 give unit "px: 295 x 413", code "mm: 25 x 35", index "7" and description "8".
     */
    public IDSize toIDSize() {
        IDSize size = new IDSize();

        size.title = getType();//分类
        size.id = getTitle();//规格
        size.format = getRemarks();//尺寸备注
        size.code = getSize();//毫米尺寸
        size.unit = getPixel();//像素
        size.description = getCount();//打印
        size.index = getIndex();//规格编号
        size.colors = getBgcolor();//背景
        if (size.colors == null) {
            size.colors = new ArrayList<>();
        }
        size.width = getWidth();//像素宽
        size.height = getHeight();// 像素高
        size.widthMm = getWidth_mm();//宽 毫米
        size.heightMm = getHeight_mm();//高 毫米
        return size;
    }


    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    public int getWidth_mm() {
        return width_mm;
    }

    public int getHeight_mm() {
        return height_mm;
    }

    public void setHeight_mm(int height_mm) {
        this.height_mm = height_mm;
    }

    public void setWidth_mm(int width_mm) {
        this.width_mm = width_mm;
    }

    private String getTitle() {
        return name;
    }

    private String getSize() {
        return "mm: " + width_mm + " x " + height_mm;
    }

    private String getPixel() {
        return "px: " + width + " x " + height;
    }

    private String getIndex() {
        return "" + spec;
    }

    private String getRemarks() {
        return tips;
    }

    private String getCount() {
        return "" + print_layout;
    }

    /**
     * Maps each colour name to a Chinese label, and any name not in the switch falls to the white
     * label, so the output keeps one entry per input in the same order. Unless name contains the
     * marriage label, five extra colour labels are appended; for example, ["blue", "red"] on a
     * non-marriage size gives seven entries. Requires colors and name to be non-null.
     */
    private ArrayList<String> getBgcolor() {
        ArrayList<String> backgrounds = new ArrayList<>();
        for (String color : colors) {
            switch (color) {
                case "blue":
                    backgrounds.add("蓝");
                    break;
                case "red":
                    backgrounds.add("红");
                    break;
                case "blue_gradual":
                    backgrounds.add("蓝色渐变");
                    break;
                case "red_gradual":
                    backgrounds.add("红色渐变");
                    break;
                case "gray_gradual":
                    backgrounds.add("灰色渐变");
                    break;
                default:
                    backgrounds.add("白");
                    break;
            }
        }
        String noContains = "结婚";
        if (!name.contains(noContains)) {
            backgrounds.add("藏青");
            backgrounds.add("墨绿");
            backgrounds.add("雾霾蓝");
            backgrounds.add("香槟色");
            backgrounds.add("朱红");
        }
        return backgrounds;
    }

    private List<String> getTips() {
        return null;
    }

    /**
     * tab values 2 to 5 pick their own category labels; 1, 0 and every other value fall to the
     * default hot-specs label.
     */
    private String getType() {
        switch (tab) {
            default:
                return "热门规格";
            case 2:
                return "常规尺寸";
            case 3:
                return "护照签证";
            case 4:
                return "考试照片";
            case 5:
                return "生活其他";
        }
    }

    @Override
    public String toString() {
        return "HotSize{" + "tab=" + tab + ", is_print=" + is_print + ", width=" + width + ", height=" + height + ", width_mm=" + width_mm + ", height_mm=" + height_mm + ", name='" + name + '\'' + ", dpi=" + dpi + ", spec=" + spec + ", print_paper='" + print_paper + '\'' + ", print_layout=" + print_layout + ", tips='" + tips + '\'' + ", colors=" + colors + ", hex_colors=" + hex_colors + '}';
    }
}
