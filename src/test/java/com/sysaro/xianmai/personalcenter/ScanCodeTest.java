package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.qrcode.ScanCodeActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The scan screen reads a QR code (from an image file made here, fed as a camera frame) and opens its link. */
public class ScanCodeTest extends AppTestBase {

    @Test
    public void scanOpensTheLinkInTheCode() throws Exception {
        String link = "http://127.0.0.1/invite?code=X2002";
        File png = File.createTempFile("qrcode", ".png");
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", png);

        // the camera delivers NV21 frames: the luminance plane of the picture first
        BufferedImage picture = ImageIO.read(png);
        ScanCodeActivity scan = scan(picture.getWidth(), picture.getHeight(), (x, y) -> picture.getRGB(x, y) & 0xFF);
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(link, opened.getStringExtra("value"));
    }
}
