/*
 * The one plain face finder behind the face detection stand-ins (the MNN kit's FaceDetector and
 * ML Kit's face detection, which can't be had here). It has no face model: a "face" is a region of
 * the image that differs from the border colour. The border colour is the per-channel median of
 * the border pixels; a pixel differs when one of its channels (or its alpha) is more than
 * THRESHOLD away from it. Each 4-connected region of differing pixels that covers at least
 * MIN_AREA of the image gives one face, its bounding box; a plain image gives none. Landmarks are
 * the usual 106-point layout fitted into that box (there is no landmark model either).
 */
package stubs.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlainFaceFinder {
    /** Colour distance (0-255, largest channel difference) above which a pixel is not border. */
    public static final int THRESHOLD = 40;
    /** Smallest share of the image that a region must cover to count as a face. */
    public static final float MIN_AREA = 0.01f;
    /** The image is looked at on a grid of at most this many samples along its longer side. */
    private static final int GRID = 256;

    private PlainFaceFinder() {
    }

    /** The faces' bounding boxes in bitmap pixels, largest first; empty for a plain image. */
    public static List<Rect> findFaces(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            return Collections.emptyList();
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int step = Math.max(1, (Math.max(w, h) + GRID - 1) / GRID);
        int gw = (w + step - 1) / step;
        int gh = (h + step - 1) / step;
        int[] grid = new int[gw * gh];
        int[] row = new int[w];
        for (int gy = 0; gy < gh; gy++) {
            bitmap.getPixels(row, 0, w, 0, Math.min(h - 1, gy * step), w, 1);
            for (int gx = 0; gx < gw; gx++) {
                grid[gy * gw + gx] = row[Math.min(w - 1, gx * step)];
            }
        }
        int border = borderColour(grid, gw, gh);

        boolean[] differs = new boolean[grid.length];
        for (int i = 0; i < grid.length; i++) {
            differs[i] = distance(grid[i], border) > THRESHOLD;
        }

        int minCount = Math.max(4, (int) (grid.length * MIN_AREA));
        List<Rect> faces = new ArrayList<>();
        boolean[] seen = new boolean[grid.length];
        int[] queue = new int[grid.length];
        for (int start = 0; start < grid.length; start++) {
            if (!differs[start] || seen[start]) {
                continue;
            }
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int minX = gw, minY = gh, maxX = -1, maxY = -1;
            while (head < tail) {
                int p = queue[head++];
                int x = p % gw;
                int y = p / gw;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                if (x > 0) tail = visit(p - 1, differs, seen, queue, tail);
                if (x < gw - 1) tail = visit(p + 1, differs, seen, queue, tail);
                if (y > 0) tail = visit(p - gw, differs, seen, queue, tail);
                if (y < gh - 1) tail = visit(p + gw, differs, seen, queue, tail);
            }
            if (tail >= minCount) {
                faces.add(new Rect(minX * step, minY * step,
                        Math.min(w, (maxX + 1) * step), Math.min(h, (maxY + 1) * step)));
            }
        }
        Collections.sort(faces, (a, b) -> b.width() * b.height() - a.width() * a.height());
        return faces;
    }

    /**
     * 106 landmarks (x0, y0, x1, y1, ...) fitted into the box: 0-32 the jaw line from the left
     * temple round the chin to the right one, 33-42 the brows, 43-46 the nose bridge, 47-51 the
     * nose base, 52-63 the eyes, 64-71 the brows' lower edges, 72-77 the eye lids, 78-83 the nose
     * sides, 84-95 the outer lips, 96-103 the inner lips, 104/105 the pupils.
     */
    public static float[] landmarks106(Rect box) {
        float[] p = new float[212];
        float l = box.left;
        float t = box.top;
        float bw = box.width();
        float bh = box.height();
        float cx = l + bw / 2f;
        float cy = t + bh / 2f;
        int i = 0;
        for (int k = 0; k <= 32; k++) {
            double a = Math.PI - Math.PI * k / 32.0;
            i = put(p, i, cx + (float) Math.cos(a) * bw / 2f, cy + (float) Math.sin(a) * bh / 2f);
        }
        for (int k = 0; k < 5; k++) {
            i = put(p, i, l + bw * (0.18f + 0.06f * k), t + bh * (0.30f - 0.02f * (2 - Math.abs(k - 2))));
        }
        for (int k = 0; k < 5; k++) {
            i = put(p, i, l + bw * (0.58f + 0.06f * k), t + bh * (0.30f - 0.02f * (2 - Math.abs(k - 2))));
        }
        for (int k = 0; k < 4; k++) {
            i = put(p, i, cx, t + bh * (0.40f + 0.06f * k));
        }
        for (int k = 0; k < 5; k++) {
            i = put(p, i, cx + bw * (-0.08f + 0.04f * k), t + bh * 0.64f);
        }
        i = eye(p, i, l + bw * 0.30f, t + bh * 0.42f, bw * 0.08f, bh * 0.03f);
        i = eye(p, i, l + bw * 0.70f, t + bh * 0.42f, bw * 0.08f, bh * 0.03f);
        for (int k = 0; k < 4; k++) {
            i = put(p, i, l + bw * (0.20f + 0.07f * k), t + bh * 0.33f);
        }
        for (int k = 0; k < 4; k++) {
            i = put(p, i, l + bw * (0.60f + 0.07f * k), t + bh * 0.33f);
        }
        for (int k = 0; k < 3; k++) {
            i = put(p, i, l + bw * (0.26f + 0.04f * k), t + bh * 0.40f);
        }
        for (int k = 0; k < 3; k++) {
            i = put(p, i, l + bw * (0.66f + 0.04f * k), t + bh * 0.40f);
        }
        for (int k = 0; k < 6; k++) {
            float side = k < 3 ? -1f : 1f;
            i = put(p, i, cx + side * bw * 0.07f, t + bh * (0.48f + 0.05f * (k % 3)));
        }
        for (int k = 0; k < 12; k++) {
            double a = Math.PI - 2 * Math.PI * k / 12.0;
            i = put(p, i, cx + (float) Math.cos(a) * bw * 0.16f, t + bh * 0.78f + (float) Math.sin(a) * bh * 0.05f);
        }
        for (int k = 0; k < 8; k++) {
            double a = Math.PI - 2 * Math.PI * k / 8.0;
            i = put(p, i, cx + (float) Math.cos(a) * bw * 0.11f, t + bh * 0.78f + (float) Math.sin(a) * bh * 0.015f);
        }
        i = put(p, i, l + bw * 0.30f, t + bh * 0.42f);
        put(p, i, l + bw * 0.70f, t + bh * 0.42f);
        return p;
    }

    private static int eye(float[] p, int i, float cx, float cy, float rx, float ry) {
        for (int k = 0; k < 6; k++) {
            double a = Math.PI - 2 * Math.PI * k / 6.0;
            i = put(p, i, cx + (float) Math.cos(a) * rx, cy + (float) Math.sin(a) * ry);
        }
        return i;
    }

    private static int put(float[] p, int i, float x, float y) {
        p[i] = x;
        p[i + 1] = y;
        return i + 2;
    }

    private static int visit(int q, boolean[] differs, boolean[] seen, int[] queue, int tail) {
        if (differs[q] && !seen[q]) {
            seen[q] = true;
            queue[tail++] = q;
        }
        return tail;
    }

    private static int borderColour(int[] grid, int gw, int gh) {
        int[] edge = new int[2 * (gw + gh)];
        int n = 0;
        for (int x = 0; x < gw; x++) {
            edge[n++] = grid[x];
            edge[n++] = grid[(gh - 1) * gw + x];
        }
        for (int y = 1; y < gh - 1; y++) {
            edge[n++] = grid[y * gw];
            edge[n++] = grid[y * gw + gw - 1];
        }
        return median(Arrays.copyOf(edge, n));
    }

    private static int median(int[] colours) {
        int n = colours.length;
        int[] a = new int[n];
        int[] r = new int[n];
        int[] g = new int[n];
        int[] b = new int[n];
        for (int i = 0; i < n; i++) {
            a[i] = Color.alpha(colours[i]);
            r[i] = Color.red(colours[i]);
            g[i] = Color.green(colours[i]);
            b[i] = Color.blue(colours[i]);
        }
        Arrays.sort(a);
        Arrays.sort(r);
        Arrays.sort(g);
        Arrays.sort(b);
        return Color.argb(a[n / 2], r[n / 2], g[n / 2], b[n / 2]);
    }

    private static int distance(int c1, int c2) {
        int d = Math.abs(Color.alpha(c1) - Color.alpha(c2));
        d = Math.max(d, Math.abs(Color.red(c1) - Color.red(c2)));
        d = Math.max(d, Math.abs(Color.green(c1) - Color.green(c2)));
        return Math.max(d, Math.abs(Color.blue(c1) - Color.blue(c2)));
    }
}
