// Stand-in for the auction server, which can't be had here: the PNGs it serves (photos, image codes).
package com.auction.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Png {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    // 七段数码管：位 0..6 = a b c d e f g
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Png() {
    }

    /** A square of one colour. */
    static byte[] solid(int rgb) {
        BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return encode(im);
    }

    /** The digits of an image code drawn as seven-segment figures (no fonts needed). */
    static byte[] code(String digits) {
        int w = 16 + 28 * digits.length(), h = 48, cw = 18, ch = 36, t = 4;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0xFFF3E0));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x263238));
        for (int k = 0; k < digits.length(); k++) {
            int m = SEGMENTS[digits.charAt(k) - '0'], x = 10 + 28 * k, y = 6;
            if ((m & 1) != 0) g.fillRect(x, y, cw, t);
            if ((m & 2) != 0) g.fillRect(x + cw - t, y, t, ch / 2);
            if ((m & 4) != 0) g.fillRect(x + cw - t, y + ch / 2, t, ch / 2);
            if ((m & 8) != 0) g.fillRect(x, y + ch - t, cw, t);
            if ((m & 16) != 0) g.fillRect(x, y + ch / 2, t, ch / 2);
            if ((m & 32) != 0) g.fillRect(x, y, t, ch / 2);
            if ((m & 64) != 0) g.fillRect(x, y + (ch - t) / 2, cw, t);
        }
        g.dispose();
        return encode(im);
    }

    private static byte[] encode(BufferedImage im) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
