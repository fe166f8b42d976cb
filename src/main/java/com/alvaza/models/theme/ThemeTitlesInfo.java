/*
 * Collects a theme's title entries and converts them into one group of SEO objects. Each TitleInfo
 * carries text, font, bounds, a start, a duration and a list of AnimationsInfo segments. Each
 * segment's start and end AnimationParam keyframes hold position, size and alpha. buildGroup walks
 * the titles in insertion order and picks a fade or move animation from the segment shape. It then
 * places each SEO on the timeline at the title's own start.
 */
package com.alvaza.models.theme;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

public class ThemeTitlesInfo {
    public ArrayList<TitleInfo> titles;
    public int beginTime;
    public int duration;
    public int count = 1;

    /**
     * Creates the list on first use, so addTitle works on a fresh instance. buildGroup reads the
     * field directly instead.
     */
    private List<TitleInfo> titles() {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        return titles;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addTitle(TitleInfo titleInfo) {
        // beginTime keeps the minimum of its current value and the start of each added title.
        beginTime = Math.min(beginTime, TitleInfo.startOf(titleInfo));
        titles().add(titleInfo);
    }

    /**
     * Precondition: titles must be non-null, meaning addTitle was called or the field was
     * assigned, or the loop throws. Each title becomes one SEO in the returned MGroup, in list
     * order.
     */
    public M buildGroup() {
        ArrayList<VisualM> seos = new ArrayList<>();
        for (TitleInfo t : titles) {
            SEO seo = new SEO(t.getName(), t.getWidth(), t.getHeight());
            seo.setDuration(TitleInfo.durationOf(t));
            seo.setThemeTitle(true);
            // Titles with no animations, or whose segments are neither a split fade nor a move,
            // get only size, duration and timeline range.
            if (t.getAnimations() != null) {
                // Checked before isMove. A split sequence keeps the same bounds in every segment,
                // so it would not count as a move anyway.
                if (t.hasSplitAnimations()) {
                    // The fade-in length comes from the first segment and the fade-out from the
                    // third; the middle segment's duration is not used.
                    seo.setFadeInOut(t.getAnimations().get(0).getDuration(), t.getAnimations().get(2).getDuration());
                    // computeRect(true) treats x and y as a centre. Both rects come from the first
                    // segment, whose start and end bounds are equal here.
                    seo.setAnimationRects(t.getAnimations().get(0).getStart().computeRect(true),
                            t.getAnimations().get(0).getEnd().computeRect(true));
                    seo.setClipRects(new Rect(0, 0, t.getWidth(), t.getHeight()), null);
                } else if (t.isMove()) {
                    // Only the first segment's start and end rects are used here.
                    seo.setAnimation(VisualM.AnimationType2.MOVE);
                    seo.setAnimationRects(t.getAnimations().get(0).getStart().computeRect(true),
                            t.getAnimations().get(0).getEnd().computeRect(true));
                    seo.setClipRects(new Rect(0, 0, t.getWidth(), t.getHeight()), null);
                }
            }
            // The range runs from start to start plus duration, e.g. start 1000 and duration 2500
            // give 1000 to 3500.
            seo.setTimelineRange(TitleInfo.startOf(t), TitleInfo.startOf(t) + TitleInfo.durationOf(t));
            seos.add(seo);
        }
        return new MGroup(seos);
    }

    public static class TitleInfo {
        public String text;
        public String fontFamily;
        public int fontSize;
        public int x;
        public int y;
        public int width;
        public int height;
        public String name;
        public int start;
        public int duration;
        public List<AnimationsInfo> animations;

        public static int startOf(TitleInfo title) {
            return title.start;
        }

        public static int durationOf(TitleInfo title) {
            return title.duration;
        }

        public List<AnimationsInfo> getAnimations() {
            return animations;
        }

        public int getY() {
            return y;
        }

        public boolean isMove() {
            if (getAnimations() == null || getAnimations().size() < 1) {

                return false;
            }
            // A move means the first segment's start and end keyframes differ in x, y, width or
            // height. Alpha and scale are not compared.
            return !getAnimations().get(0).isSameBounds();
        }

        // 三段动画位置不变：第一段淡入，第三段淡出
        public boolean hasSplitAnimations() {
            if (getAnimations() == null || getAnimations().size() < 3) {

                return false;
            }
            // Exactly three segments are required; four or more return false even if the first
            // three match.
            boolean match3 = getAnimations().size() == 3;
            if (match3) {
                boolean match3bounds = getAnimations().get(0).isSameBounds()
                        && getAnimations().get(1).isSameBounds()
                        && getAnimations().get(2).isSameBounds();
                // Every segment must also start at the first segment's start position, so the
                // title stays in one place throughout.
                boolean match3Start = match3bounds && getAnimations().get(0).getStart().sameBounds(getAnimations().get(1).getStart())
                        && getAnimations().get(0).getStart().sameBounds(getAnimations().get(2).getStart());
                // Alpha is an int, so the fade must be exactly 0 to 1 in the first segment and 1
                // to 0 in the third.
                match3 = match3 && match3Start &&
                        getAnimations().get(0).getStart().alpha == 0 && getAnimations().get(0).getEnd().alpha == 1 &&
                        getAnimations().get(2).getStart().alpha == 1 && getAnimations().get(2).getEnd().alpha == 0
                ;
                return match3;
            }
            return false;
        }

        public String getText() {
            return text;
        }

        public int getFontSize() {
            return fontSize;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getHeight() {
            return height;
        }

        public String getName() {
            return name;
        }

        public void setStart(int begin) {
            this.start = begin;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setFont(String family, int fontSize) {
            this.fontFamily = family;
            this.fontSize = fontSize;
        }

        public void setAnimations(List<AnimationsInfo> animations) {
            this.animations = animations;
        }

        public void setBounds(int x, int y, int width, int height, boolean alreadyOffset) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            // With the flag set, x and y are read as the centre and shifted to the top-left
            // corner: x 400 with width 200 stores x 300. Integer division drops the half pixel for
            // odd sizes.
            if (alreadyOffset) {
                this.x = x - width / 2;
                this.y = y - height / 2;
            }
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return String.format("TitleInfo title:\"%s\"(%s,%d),[%d,%d,%d,%d],anim%s",
                    text, fontFamily, fontSize, x, y, width, height,
                    getAnimations());
        }

    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ThemeTitlesInfo [" + "begintime=" + beginTime + ", duration=" + duration + "]";
    }

    /**
     * One animation keyframe; x and y are the centre when computeRect is called with true.
     */
    public static class AnimationParam {
        public int x;
        public int y;
        public int width;
        public int height;
        public int pivotX;
        public int pivotY;
        public int scale;
        public int alpha;
        public Rect rect = new Rect();

        /**
         * Returns the same rect field on every call, so a result kept from an earlier call changes
         * when this runs again.
         */
        public Rect computeRect(boolean alreadyOffset) {
            computeRect(alreadyOffset, rect);
            return rect;
        }

        public void computeRect(boolean alreadyOffset, Rect rect) {
            if (alreadyOffset) {
                // Example: x 400, y 300, width 200 and height 100 first give left 300 and top 250.
                rect.left = x - width / 2;
                rect.top = y - height / 2;
                // With pivotX 160 and pivotY 80, the candidates are left 320 and top 260. They
                // replace the values above only when they reach ThemeLayout.minLeft and minTop.
                // Right and bottom then follow from width and height, e.g. 520 and 360 if both
                // candidates are taken.
                int left = x - pivotX / 2;
                int top = y - pivotY / 2;
                if (top >= ThemeLayout.minTop) {
                    rect.top = top;
                }
                if (left >= ThemeLayout.minLeft) {
                    rect.left = left;
                }
                rect.right = rect.left + width;
                rect.bottom = rect.top + height;
            } else {
                rect.set(x, y, x + width, y + height);
            }
        }

        public boolean sameBounds(AnimationParam param) {
            return x == param.x && y == param.y && width == param.width && height == param.height;
        }

        @Override
        public String toString() {
            return String.format("AnimationParam [%d,%d,%d,%d],[a:%d,s:%d]",
                    x, y, width, height,
                    alpha, scale);
        }
    }

    public static class AnimationsInfo {
        public int begin;
        public int duration;
        public AnimationParam start;
        public AnimationParam end;

        public void setBegin(int begin) {
            this.begin = begin;
        }

        /**
         * Applies one size to whichever keyframes are set. sameBounds compares width and height,
         * so this changes the outcome of isMove and hasSplitAnimations.
         */
        public void setSize(int width, int height) {
            if (getStart() != null) {
                getStart().width = width;
                getStart().height = height;
            }
            if (getEnd() != null) {
                getEnd().width = width;
                getEnd().height = height;
            }
        }

        public void setStart(AnimationParam start) {
            this.start = start;
        }

        /**
         * Requires both start and end to be set.
         */
        public boolean isSameBounds() {
            return start.sameBounds(end);
        }

        public AnimationParam getEnd() {
            return end;
        }

        public AnimationParam getStart() {
            return start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEnd(AnimationParam end) {
            this.end = end;
        }

        @Override
        public String toString() {
            return String.format("AnimationsInfo [b:%d,d:%d],start:%s,end:%s",
                    begin, duration,
                    start, end);
        }
    }

    // 0: a title drawn in the theme's own order (counted down in sort weight); other types keep
    // their weight.
    public int type;

    public int getType() {
        return type;
    }
}
