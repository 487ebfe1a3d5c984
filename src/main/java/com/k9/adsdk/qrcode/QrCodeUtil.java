/*
 * Renders text as a QR code bitmap with ZXing, using high error correction and no margin. A logo
 * can optionally be drawn in the centre, scaled to at most a fifth of the image in each dimension.
 * High error correction lets the code still scan with that centre covered. Pixels are filled into
 * an ARGB array row by row, then copied into a new bitmap.
 */
package com.k9.adsdk.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.k9.adsdk.util.ToastUtil;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * Returns null for a null source. Taking the smaller scale keeps the aspect ratio: a 200x100
     * logo on a 500x500 image gives min(100/200, 100/100) = 0.5, so the logo becomes 100x50.
     */
    private static Bitmap scaleBitmap(Bitmap source, int imgWidth, int imgHeight) {
        if (source == null) return null;
        Matrix matrix = new Matrix();
        float scale = Math.min(imgWidth * 1.F / 5 / source.getWidth(), imgHeight * 1.F / 5 / source.getHeight());
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * 生成二维码
     *
     * @param codeUrl   二维码字符串内容
     * @param imgWidth  生成二维码图片宽度
     * @param imgHeight 生成二维码图片高度
     * @param logo      中间logo，可为null
     */
    public static Bitmap encodeQrCode(String codeUrl, int imgWidth, int imgHeight, Bitmap logo) {
        String errorMsg = null;
        // Bad input shows a toast and returns null rather than throwing.
        if (TextUtils.isEmpty(codeUrl)) {
            errorMsg = "字符串内容不可为空！";
        } else if (imgWidth <= 0 || imgHeight <= 0) {
            errorMsg = "必须指定二维码图片大小！";
        }
        if (errorMsg != null) {
            ToastUtil.showShort(errorMsg);
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(codeUrl, BarcodeFormat.QR_CODE, imgWidth, imgHeight, hints);
            int[] pixels = new int[imgWidth * imgHeight];
            Bitmap bitmap = scaleBitmap(logo, imgWidth, imgHeight);
            // These defaults are never used, because every logo test also checks that bitmap is
            // not null.
            int bitmapLeft = imgWidth / 2, bitmapTop = imgHeight / 2;
            int bitmapWidth = 0, bitmapHeight = 0;
            if (bitmap != null) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                // Centres the logo: on a 500-wide image a 100-wide logo starts at 200 and covers x
                // from 200 to 299.
                bitmapLeft = (imgWidth - bitmapWidth) / 2;
                bitmapTop = (imgHeight - bitmapHeight) / 2;
            }
            for (int y = 0; y < imgHeight; y++) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bitmap != null && x >= bitmapLeft && x < bitmapLeft + bitmapWidth && y >= bitmapTop && y < bitmapTop + bitmapHeight) {
                        int pixel = bitmap.getPixel(x - bitmapLeft, y - bitmapTop);
                        // Fully transparent logo pixels, with value exactly 0, show the QR module
                        // beneath instead of a hole. Partly transparent pixels are copied as they
                        // are.
                        if (pixel == 0) {
                            pixel = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                        }
                        // Row-major index: pixel (x, y) sits at y * imgWidth + x.
                        pixels[y * imgWidth + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * imgWidth + x] = 0xff000000;
                        } else {
                            pixels[y * imgWidth + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap qrCode = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            qrCode.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            return qrCode;
        } catch (WriterException e) {
            // A failed encode is only logged, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
