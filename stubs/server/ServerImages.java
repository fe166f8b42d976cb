/*
 * Part of the stand-in for the app's own servers (see ReplacementServer): the image work that the
 * real servers do with their AI and ID photo engines, which can't be had here. Every result is a
 * plain transformation of the uploaded pixels (crop and scale, grayscale, sepia, colour shift,
 * posterize, pixelate, contrast stretch, background cut by colour distance), done with
 * javax.imageio and BufferedImage.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Decodes uploaded bytes with read into an ARGB image, or gives null for empty or undecodable
 * data, and png encodes a result back to bytes. The transforms in between each build a new ARGB
 * image and leave their source untouched. effect picks one transform by testing its name for
 * substrings in a fixed order and falls back to grayscale. The backdrop colour from borderColour,
 * compared by colour distance, drives replaceBackground, cutBackground and hasFace.
 */
public final class ServerImages {
    private ServerImages() {
    }

    public static BufferedImage read(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) {
                return null;
            }
            BufferedImage argb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = argb.createGraphics();
            g.drawImage(img, 0, 0, null);
            g.dispose();
            return argb;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Crops the centre to the target aspect ratio, then scales to width x height. */
    public static BufferedImage fit(BufferedImage src, int width, int height) {
        if (width <= 0 || height <= 0) {
            return src;
        }
        double targetRatio = (double) width / height;
        int cw = src.getWidth();
        int ch = src.getHeight();
        if ((double) cw / ch > targetRatio) {
            cw = Math.max(1, (int) Math.round(ch * targetRatio));
        } else {
            ch = Math.max(1, (int) Math.round(cw / targetRatio));
        }
        int x = (src.getWidth() - cw) / 2;
        int y = (src.getHeight() - ch) / 2;
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, width, height, x, y, x + cw, y + ch, null);
        g.dispose();
        return out;
    }

    public static BufferedImage scale(BufferedImage src, double factor) {
        int w = Math.max(1, (int) Math.round(src.getWidth() * factor));
        int h = Math.max(1, (int) Math.round(src.getHeight() * factor));
        return fit(src, w, h);
    }

    /**
     * Replaces the pixels near the border colour (the plain backdrop of an ID photo) by the given
     * colour; the remaining pixels are kept.
     */
    public static BufferedImage replaceBackground(BufferedImage src, int rgb) {
        BufferedImage out = copy(src);
        int border = borderColour(src);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                if (distance(p, border) < 60) {
                    out.setRGB(x, y, 0xFF000000 | rgb);
                }
            }
        }
        return out;
    }

    /**
     * Puts a cut-out (transparent where the backdrop was) on a background filled from top to
     * bottom with a gradient of the two colours (one colour twice for a solid background).
     */
    public static BufferedImage onBackground(BufferedImage src, int top, int bottom) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(top), 0, src.getHeight(), new Color(bottom)));
        g.fillRect(0, 0, src.getWidth(), src.getHeight());
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    /** Tints the lower third (where clothes sit on an ID photo) towards the given colour. */
    public static BufferedImage tintLowerThird(BufferedImage src, int rgb) {
        BufferedImage out = copy(src);
        int from = out.getHeight() * 2 / 3;
        for (int y = from; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                out.setRGB(x, y, blend(out.getRGB(x, y), rgb, 0.6));
            }
        }
        return out;
    }

    /** Applies the effect named by an endpoint or task name. */
    public static BufferedImage effect(String name, BufferedImage src, double scale) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.contains("super-resolution") || n.contains("magnify")) {
            return scale(src, scale > 0 ? Math.min(scale, 4) : 2);
        }
        if (n.contains("pixelate")) {
            return pixelate(src, Math.max(4, Math.min(src.getWidth(), src.getHeight()) / 32));
        }
        if (n.contains("old-pic") || n.contains("repair") || n.contains("colour")) {
            return sepia(src);
        }
        if (n.contains("cartoon") || n.contains("anime") || n.contains("paint") || n.contains("style")) {
            return posterize(src, 4);
        }
        if (n.contains("age") || n.contains("gender") || n.contains("face") || n.contains("hair")) {
            return shiftChannels(src);
        }
        if (n.contains("matting")) {
            return cutBackground(src);
        }
        if (n.contains("enhance") || n.contains("contrast") || n.contains("dehaze") || n.contains("definition")) {
            return stretchContrast(src);
        }
        return grayscale(src);
    }

    public static BufferedImage grayscale(BufferedImage src) {
        BufferedImage out = copy(src);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int l = luma(p);
                out.setRGB(x, y, (p & 0xFF000000) | (l << 16) | (l << 8) | l);
            }
        }
        return out;
    }

    public static BufferedImage sepia(BufferedImage src) {
        BufferedImage out = copy(src);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                int nr = clamp((int) (0.393 * r + 0.769 * g + 0.189 * b));
                int ng = clamp((int) (0.349 * r + 0.686 * g + 0.168 * b));
                int nb = clamp((int) (0.272 * r + 0.534 * g + 0.131 * b));
                out.setRGB(x, y, (p & 0xFF000000) | (nr << 16) | (ng << 8) | nb);
            }
        }
        return out;
    }

    public static BufferedImage posterize(BufferedImage src, int levels) {
        BufferedImage out = copy(src);
        int step = 256 / levels;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int r = ((p >> 16) & 0xFF) / step * step;
                int g = ((p >> 8) & 0xFF) / step * step;
                int b = (p & 0xFF) / step * step;
                out.setRGB(x, y, (p & 0xFF000000) | (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    public static BufferedImage shiftChannels(BufferedImage src) {
        BufferedImage out = copy(src);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                out.setRGB(x, y, (p & 0xFF000000) | (g << 16) | (b << 8) | r);
            }
        }
        return out;
    }

    public static BufferedImage pixelate(BufferedImage src, int block) {
        BufferedImage out = copy(src);
        for (int by = 0; by < out.getHeight(); by += block) {
            for (int bx = 0; bx < out.getWidth(); bx += block) {
                int c = src.getRGB(Math.min(bx + block / 2, src.getWidth() - 1), Math.min(by + block / 2, src.getHeight() - 1));
                for (int y = by; y < Math.min(by + block, out.getHeight()); y++) {
                    for (int x = bx; x < Math.min(bx + block, out.getWidth()); x++) {
                        out.setRGB(x, y, c);
                    }
                }
            }
        }
        return out;
    }

    public static BufferedImage stretchContrast(BufferedImage src) {
        int min = 255;
        int max = 0;
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int l = luma(src.getRGB(x, y));
                min = Math.min(min, l);
                max = Math.max(max, l);
            }
        }
        BufferedImage out = copy(src);
        if (max <= min) {
            return out;
        }
        double k = 255.0 / (max - min);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int r = clamp((int) ((((p >> 16) & 0xFF) - min) * k));
                int g = clamp((int) ((((p >> 8) & 0xFF) - min) * k));
                int b = clamp((int) (((p & 0xFF) - min) * k));
                out.setRGB(x, y, (p & 0xFF000000) | (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    /** Makes the pixels close to the border colour transparent. */
    public static BufferedImage cutBackground(BufferedImage src) {
        BufferedImage out = copy(src);
        int border = borderColour(src);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                if (distance(out.getRGB(x, y), border) < 60) {
                    out.setRGB(x, y, 0);
                }
            }
        }
        return out;
    }

    /** A picture drawn from a text (for the text-to-image tasks, which have no upload). */
    public static BufferedImage fromText(String text, int width, int height) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int h = text == null ? 0 : text.hashCode();
        Color a = new Color(0x40 + (h & 0x7F), 0x40 + ((h >> 8) & 0x7F), 0x40 + ((h >> 16) & 0x7F));
        Color b = new Color(0xFF - a.getRed() / 2, 0xFF - a.getGreen() / 2, 0xFF - a.getBlue() / 2);
        for (int y = 0; y < height; y++) {
            double t = (double) y / Math.max(1, height - 1);
            int r = (int) (a.getRed() * (1 - t) + b.getRed() * t);
            int g = (int) (a.getGreen() * (1 - t) + b.getGreen() * t);
            int bl = (int) (a.getBlue() * (1 - t) + b.getBlue() * t);
            for (int x = 0; x < width; x++) {
                out.setRGB(x, y, 0xFF000000 | (r << 16) | (g << 8) | bl);
            }
        }
        if (text != null && !text.isEmpty()) {
            Graphics2D g = out.createGraphics();
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, height / 12)));
            g.drawString(text.length() > 24 ? text.substring(0, 24) : text, width / 16, height / 2);
            g.dispose();
        }
        return out;
    }

    /** A plain square of one colour (the outfit swatches of the clothes catalogue). */
    public static BufferedImage swatch(int rgb, int size) {
        BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = size / 3; y < size; y++) {
            int half = Math.min(size / 2, (y - size / 3) * 2 + size / 6);
            for (int x = size / 2 - half; x < size / 2 + half; x++) {
                if (x >= 0 && x < size) {
                    out.setRGB(x, y, 0xFF000000 | rgb);
                }
            }
        }
        return out;
    }

    /** Digits drawn on a small image (the image verification code). */
    public static BufferedImage captcha(String code, int width, int height, int fontSize) {
        int w = Math.max(20, Math.min(1000, width));
        int h = Math.max(10, Math.min(500, height));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, Math.max(8, Math.min(h, fontSize))));
        g.drawString(code, w / 10, h * 3 / 4);
        g.dispose();
        return out;
    }

    static BufferedImage copy(BufferedImage src) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    /**
     * Whether the photo shows a face, by the rule of the face detection stand-ins
     * (stubs/face/PlainFaceFinder): something that stands out from the border colour and covers at
     * least 1% of the image. A plain picture has none.
     */
    public static boolean hasFace(BufferedImage img) {
        int border = borderColour(img);
        int step = Math.max(1, Math.max(img.getWidth(), img.getHeight()) / 256);
        int samples = 0;
        int differing = 0;
        for (int y = 0; y < img.getHeight(); y += step) {
            for (int x = 0; x < img.getWidth(); x += step) {
                samples++;
                if (distance(img.getRGB(x, y), border) > 40) {
                    differing++;
                }
            }
        }
        return differing * 100 >= samples;
    }

    /** The most frequent colour along the image border (quantised to 5 bits a channel). */
    static int borderColour(BufferedImage img) {
        java.util.HashMap<Integer, Integer> counts = new java.util.HashMap<>();
        int w = img.getWidth();
        int h = img.getHeight();
        int best = img.getRGB(0, 0);
        int bestCount = 0;
        for (int i = 0; i < 2 * (w + h); i++) {
            int x;
            int y;
            if (i < w) {
                x = i;
                y = 0;
            } else if (i < 2 * w) {
                x = i - w;
                y = h - 1;
            } else if (i < 2 * w + h) {
                x = 0;
                y = i - 2 * w;
            } else {
                x = w - 1;
                y = i - 2 * w - h;
            }
            int p = img.getRGB(x, y);
            int key = p & 0xF8F8F8;
            int c = counts.merge(key, 1, Integer::sum);
            if (c > bestCount) {
                bestCount = c;
                best = p;
            }
        }
        return best;
    }

    static int distance(int p, int q) {
        int dr = ((p >> 16) & 0xFF) - ((q >> 16) & 0xFF);
        int dg = ((p >> 8) & 0xFF) - ((q >> 8) & 0xFF);
        int db = (p & 0xFF) - (q & 0xFF);
        return (int) Math.sqrt(dr * dr + dg * dg + db * db);
    }

    static int blend(int p, int rgb, double k) {
        int r = (int) (((p >> 16) & 0xFF) * (1 - k) + ((rgb >> 16) & 0xFF) * k);
        int g = (int) (((p >> 8) & 0xFF) * (1 - k) + ((rgb >> 8) & 0xFF) * k);
        int b = (int) ((p & 0xFF) * (1 - k) + (rgb & 0xFF) * k);
        return (p & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    static int luma(int p) {
        return clamp((int) (0.299 * ((p >> 16) & 0xFF) + 0.587 * ((p >> 8) & 0xFF) + 0.114 * (p & 0xFF)));
    }

    static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }
}
