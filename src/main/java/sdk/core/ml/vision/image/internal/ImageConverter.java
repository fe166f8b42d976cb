package sdk.core.ml.vision.image.internal;

import sdk.core.ml.base.ImageProcessingException;
import sdk.core.ml.vision.image.InputFrame;
import app.common.base.core.util.AppUtils2;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Build;

import java.nio.ByteBuffer;

/** Contains all the image conversion utility methods. */
public class ImageConverter {

  /**
   * Converts an input frame into a {@link ByteBuffer}.
   *
   * @param mediaImage supplies the {@link InputFrame} as input.
   * @throws ImageProcessingException if the image format is unsupported
   */
  public static ByteBuffer toByteBuffer(
      InputFrame mediaImage, boolean shouldUseBufferDirectlyIfPossible)
      throws ImageProcessingException {
    switch (mediaImage.format) {
      case -1: // Bitmap
        Bitmap bitmap = mediaImage.bitmap;
        AppUtils2.checkNotNull(bitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
          // Copies this bitmap if the config is HARDWARE because getPixels() needs a
          // software bitmap.
          bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, /* offset= */ 0, width, /* x= */ 0, /* y= */ 0, width, height);
        int sizeY = width * height;
        int sizeU = (int) Math.ceil(height / 2.0) * (int) Math.ceil(width / 2.0);
        int sizeV = (int) Math.ceil(height / 2.0) * (int) Math.ceil(width / 2.0);
        ByteBuffer buffer;
        if (shouldUseBufferDirectlyIfPossible) {
          buffer = ByteBuffer.allocate(sizeY + sizeU + sizeV);
        } else {
          buffer = ByteBuffer.allocateDirect(sizeY + sizeU + sizeV);
        }
        int i = 0;
        int index = 0;
        for (int j = 0; j < height; j++) {
          for (int k = 0; k < width; k++) {
            int r = (argb[i] >> 16) & 0xff;
            int g = (argb[i] >> 8) & 0xff;
            int b = argb[i] & 0xff;
            int u = (r * -38 - g * 74 + b * 112 + 128 >> 8) + 128;
            int v = (r * 112 - g * 94 - b * 18 + 128 >> 8) + 128;
            // YUV444 to YUV420SP.
            int y = (r * 66 + g * 129 + b * 25 + 128 >> 8) + 16;
            buffer.put(index++, (byte) Math.min(255, y));
            if (j % 2 == 0 && i % 2 == 0) {
              buffer.put(sizeY++, (byte) Math.min(255, v));
              buffer.put(sizeY++, (byte) Math.min(255, u));
            }
            i++;
          }
        }
        return buffer;
      case ImageFormat.YUV_420_888:
        Image.Plane[] planes = AppUtils2.checkNotNull(mediaImage.planes);
        int frameWidth = mediaImage.width;
        int frameHeight = mediaImage.height;
        int imagePixelSize = frameWidth * frameHeight;
        byte[] nv21Bytes = new byte[(imagePixelSize / 4) + (imagePixelSize / 4) + imagePixelSize];
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int vPosition = vBuffer.position();
        int uLimit = uBuffer.limit();
        // The planes already hold interleaved VU data when the V plane equals the U plane
        // shifted by one byte.
        vBuffer.position(vPosition + 1);
        uBuffer.limit(uLimit - 1);
        int remaining = vBuffer.remaining();
        int uvSize = (imagePixelSize + imagePixelSize) / 4;
        boolean isInterleaved = remaining == uvSize - 2 && vBuffer.compareTo(uBuffer) == 0;
        vBuffer.position(vPosition);
        uBuffer.limit(uLimit);
        if (isInterleaved) {
          // Get y plane data
          planes[0].getBuffer().get(nv21Bytes, 0, imagePixelSize);

          ByteBuffer uvPlane = planes[1].getBuffer();
          // First v value, then the interleaved u/v data.
          planes[2].getBuffer().get(nv21Bytes, imagePixelSize, 1);
          uvPlane.get(nv21Bytes, imagePixelSize + 1, uvSize - 1);
        } else {
          copyPlane(
              planes[0],
              frameWidth,
              frameHeight,
              nv21Bytes,
              /* dstOffset= */ 0,
              /* dstPixelStride= */ 1);
          // V values go to even and U values to odd positions, as in NV21.
          copyPlane(
              planes[1],
              frameWidth,
              frameHeight,
              nv21Bytes,
              /* dstOffset= */ imagePixelSize + 1,
              /* dstPixelStride= */ 2);
          copyPlane(
              planes[2],
              frameWidth,
              frameHeight,
              nv21Bytes,
              /* dstOffset= */ imagePixelSize,
              /* dstPixelStride= */ 2);
        }
        return ByteBuffer.wrap(nv21Bytes);
      case ImageFormat.NV21:
        ByteBuffer originalBuffer = mediaImage.byteBuffer;
        AppUtils2.checkNotNull(originalBuffer);

        if (!shouldUseBufferDirectlyIfPossible) {
          return originalBuffer;
        }

        if (originalBuffer.hasArray()) {
          return originalBuffer;
        } else {
          // Reset position before copying.
          originalBuffer.rewind();
          byte[] copiedBytes = new byte[originalBuffer.limit()];
          originalBuffer.get(copiedBytes);
          return ByteBuffer.wrap(copiedBytes);
        }
      case ImageFormat.YV12:
        ByteBuffer yv12Buffer = mediaImage.byteBuffer;
        AppUtils2.checkNotNull(yv12Buffer);
        yv12Buffer.rewind();
        int yv12Size = yv12Buffer.limit();
        int quarterSize = yv12Size / 6;
        ByteBuffer nv21Buffer;
        if (shouldUseBufferDirectlyIfPossible) {
          nv21Buffer = ByteBuffer.allocate(yv12Size);
        } else {
          nv21Buffer = ByteBuffer.allocateDirect(yv12Size);
        }
        int lumaSize = quarterSize * 4;
        // Naive copy of y plane data.
        for (int p = 0; p < lumaSize; p++) {
          nv21Buffer.put(p, yv12Buffer.get(p));
        }
        // Interleave the v and u plane data.
        for (int p = 0; p < quarterSize + quarterSize; p++) {
          int offset = lumaSize + (p % 2) * quarterSize;
          nv21Buffer.put(lumaSize + p, yv12Buffer.get((p / 2) + offset));
        }
        return nv21Buffer;
      default:
        throw new ImageProcessingException("", 13);
    }
  }

  /**
   * Copies the given plane, taking pixelStride and rowStride into account.
   *
   * @param src source plane data
   * @param imageHeight height of the image
   * @param imageWidth width of the image
   * @param dst destination to store the image bytes
   * @param dstOffset offset to store the bytes
   * @param dstPixelStride stride of the destination buffer
   */
  public static final void copyPlane(
      Image.Plane src, int imageWidth, int imageHeight, byte[] dst, int dstOffset, int dstPixelStride) {
    ByteBuffer srcBuffer = src.getBuffer();
    srcBuffer.rewind();
    int srcBufferLimit = srcBuffer.limit();

    // The number of rows in our 2d image plane is a function of the buffer capacity.
    int numRows = (srcBufferLimit + src.getRowStride() - 1) / src.getRowStride();

    if (numRows == 0) {
      return;
    }

    // The number of columns follows from the image size and the number of rows.
    int numColumns = imageWidth / (imageHeight / numRows);
    int rowStartPos = 0;
    for (int row = 0; row < numRows; row++) {
      int columnStartPos = rowStartPos;
      for (int column = 0; column < numColumns; column++) {
        dst[dstOffset] = srcBuffer.get(columnStartPos);
        dstOffset += dstPixelStride;
        columnStartPos += src.getPixelStride();
      }
      rowStartPos += src.getRowStride();
    }
  }
}
