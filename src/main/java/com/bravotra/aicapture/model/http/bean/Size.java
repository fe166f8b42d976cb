/*
 * One photo spec from the server's size list, with pixel and millimetre dimensions, print settings
 * and background color codes. toIDSize builds an IDSize from it through private helpers that
 * render numbers as text, map the tab to a category name and turn color codes into Chinese color
 * names. colors and name must be set before toIDSize is called, since the color helper iterates
 * one and searches the other.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.List;

public class Size {
    /** 分类型 */
    public int tab;
    /** 照片规格 id */
    public int spec;
    /** 像素宽 */
    public int width;
    /** 像素高 */
    public int height;
    /** 规格名称 */
    public String name;
    /** 毫米宽 */
    public int width_mm;
    /** 毫米高 */
    public int height_mm;
    /** DPI像素密度 */
    public int dpi;
    /** 是否支持打印版 */
    public int is_print;
    /** 打印规格 */
    public String print_paper;
    /** 排版方式 */
    public int print_layout;
    /** 标签提示 */
    public String tips;
    /** 证件照底色选择 */
    public List<String> colors;
    /** 证件照底色选择，配色方案-颜色代码 */
    public List<String> hex_colors;


    /**
     * Field mapping does not follow the names. For example, id gets the name, title the
     * category, and description gets print_layout as text.
     */
    public IDSize toIDSize() {
        IDSize idSize = new IDSize();
        // 分类
        idSize.title = getType();
        // 规格
        idSize.id = getTitle();
        // format receives tips through getRemarks.
        idSize.format = getRemarks();
        // 尺寸
        idSize.code = getSize();
        // 像素 px
        idSize.unit = getPixel();
        // 份数
        idSize.description = getCount();
        // index is the spec id as text; for example, spec 12 gives "12".
        idSize.index = getIndex();
        // 底色
        ArrayList<String> bgcolor = getBgcolor();
        if (bgcolor == null) {
            idSize.colors = new ArrayList<>();
        } else {
            idSize.colors = bgcolor;
        }
        // Pixel and millimetre sizes are also copied as numbers, beside the text forms in code and
        // unit.
        idSize.width = getWidth();
        idSize.height = getHeight();
        idSize.heightMm = getHeight_mm();
        idSize.widthMm = getWidth_mm();
        return idSize;
    }

    private String getRemarks() {
        return tips;
    }

    private List<String> getTips() {
        return null;
    }

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    private String getIndex() {
        StringBuilder builder = new StringBuilder();
        return builder.append(spec).append("").toString();
    }

    /**
     * Maps each color code to a name, keeping the order. Any code other than the five listed, such
     * as "white", becomes "白". A null colors list throws NullPointerException.
     */
    private ArrayList<String> getBgcolor() {
        ArrayList<String> listCount = new ArrayList<>();
        for (String color : colors) {
            String colorName = "";
            switch (color) {
                case "blue":
                    colorName = "蓝";
                    break;
                case "red":
                    colorName = "红";
                    break;
                case "blue_gradual":
                    colorName = "蓝色渐变";
                    break;
                case "red_gradual":
                    colorName = "红色渐变";
                    break;
                case "gray_gradual":
                    colorName = "灰色渐变";
                    break;
                default:
                    colorName = "白";
                    break;
            }
            listCount.add(colorName);
        }

        // Unless the name contains "结婚", five extra names are appended. For example, colors
        // ["blue","white"] with name "一寸" give seven entries: 蓝, 白, then these five. For a name
        // containing "结婚", only 蓝 and 白 remain. name must not be null.
        if(!name.contains("结婚")){
            listCount.add("藏青");
            listCount.add("墨绿");
            listCount.add("雾霾蓝");
            listCount.add("香槟色");
            listCount.add("朱红");
        }
        return listCount;
    }

    /**
     * print_layout as text; for example, 8 gives "8". toIDSize stores it in description.
     */
    private String getCount() {
        StringBuilder builder = new StringBuilder();
        return builder.append(print_layout).append("").toString();
    }

    /**
     * Millimetre size text; for example, width_mm 25 and height_mm 35 give "mm: 25 x 35".
     */
    private String getSize() {
        StringBuilder builder = new StringBuilder();
        return builder.append("mm: ").append(width_mm).append(" x ").append(height_mm).toString();
    }

    /**
     * Pixel size text; for example, 295 by 413 gives "px: 295 x 413".
     */
    private String getPixel() {
        StringBuilder builder = new StringBuilder();
        return builder.append("px: ").append(width).append(" x ").append(height).toString();
    }

    private String getTitle() {
        return name;
    }

    /**
     * Tabs 2 to 5 each map to a category name; any other value, including 0 and 1, falls to
     * "热门规格".
     */
    private String getType() {
        switch (tab) {
            case 2:
                return "常规尺寸";
            case 3:
                return "护照签证";
            case 4:
                return "考试照片";
            case 5:
                return "生活其他";
            default:
                return "热门规格";
        }
    }

    public int getWidth_mm() {
        return width_mm;
    }

    public void setWidth_mm(int width_mm) {
        this.width_mm = width_mm;
    }

    public int getHeight_mm() {
        return height_mm;
    }

    public void setHeight_mm(int height_mm) {
        this.height_mm = height_mm;
    }

    @Override
    public String toString() {
        return "Size{" +
                ", tab=" + tab +
                ", is_print=" + is_print +
                ", width=" + width +
                ", height=" + height +
                ", width_mm=" + width_mm +
                ", height_mm=" + height_mm +
                ", name='" + name + '\'' +
                ", dpi=" + dpi +
                ", spec=" + spec +
                ", print_paper='" + print_paper + '\'' +
                ", print_layout=" + print_layout +
                ", tips='" + tips + '\'' +
                ", colors=" + colors +
                ", hex_colors=" + hex_colors +
                '}';
    }
}
