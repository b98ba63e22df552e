package com.dravelin.ivs.alg;

/** NV21 图像的旋转、镜像与转 ARGB */
public class ImageTranslator {

    /**
     * 将 width x height 的 NV21 图像顺时针旋转 rotation 度（0/90/180/270），再按需水平镜像，结果写回 data。
     * 旋转 90/270 后宽高互换。
     */
    public static void yuvRotation(byte[] data, int width, int height, int rotation, boolean mirror) {
        if (rotation == 0 && !mirror) {
            return;
        }
        byte[] src = data.clone();
        int frame = width * height;
        transform(src, 0, data, 0, width, height, 1, rotation, mirror);
        transform(src, frame, data, frame, width / 2, height / 2, 2, rotation, mirror);
    }

    /** 按元素（Y 平面 1 字节，VU 平面 2 字节）旋转、镜像一个 w x h 的平面 */
    private static void transform(byte[] src, int srcOffset, byte[] dst, int dstOffset, int w, int h,
                                  int size, int rotation, boolean mirror) {
        boolean swap = rotation == 90 || rotation == 270;
        int outWidth = swap ? h : w;
        int outHeight = swap ? w : h;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int ox = mirror ? outWidth - 1 - x : x;
                int sx, sy;
                if (rotation == 90) {
                    sx = y;
                    sy = h - 1 - ox;
                } else if (rotation == 180) {
                    sx = w - 1 - ox;
                    sy = h - 1 - y;
                } else if (rotation == 270) {
                    sx = w - 1 - y;
                    sy = ox;
                } else {
                    sx = ox;
                    sy = y;
                }
                System.arraycopy(src, srcOffset + (sy * w + sx) * size, dst, dstOffset + (y * outWidth + x) * size, size);
            }
        }
    }

    /** NV21 转 ARGB_8888（BT.601） */
    public static void yuv2argb(byte[] data, int width, int height, int[] argb) {
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xff;
                int uv = frame + (y >> 1) * width + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
