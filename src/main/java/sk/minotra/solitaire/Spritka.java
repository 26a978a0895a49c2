package sk.minotra.solitaire;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite that paints at a zoom ratio. MIDP's Sprite cannot scale, and its paint and getWidth are
 * final, so setZoomRatio swaps in a scaled copy of the frames; getWidth and getHeight then give the
 * zoomed size until the ratio is set back to 1.
 */
public class Spritka extends Sprite {
	Image obrazok;
	int sirka, vyska;
	double pomer = 1.0;
	double pomerZvacseny;
	Image zvacseny;

	public Spritka(Image image, int frameWidth, int frameHeight) {
		super(image, frameWidth, frameHeight);
		obrazok = image;
		sirka = frameWidth;
		vyska = frameHeight;
	}

	public void setZoomRatio(double ratio) {
		if (ratio == pomer) {
			return;
		}
		pomer = ratio;
		int frame = getFrame();
		if (ratio == 1.0) {
			setImage(obrazok, sirka, vyska);
		} else {
			int s = (int) (sirka * ratio), v = (int) (vyska * ratio);
			if (zvacseny == null || pomerZvacseny != ratio) {
				zvacseny = zvacsit(s, v);
				pomerZvacseny = ratio;
			}
			setImage(zvacseny, s, v);
		}
		setFrame(frame);
	}

	// Scales every frame to s x v, nearest pixel.
	Image zvacsit(int s, int v) {
		int stlpce = obrazok.getWidth() / sirka, riadky = obrazok.getHeight() / vyska;
		int[] zdroj = new int[obrazok.getWidth() * obrazok.getHeight()];
		obrazok.getRGB(zdroj, 0, obrazok.getWidth(), 0, 0, obrazok.getWidth(), obrazok.getHeight());
		int[] ciel = new int[stlpce * s * riadky * v];
		for (int y = 0; y < riadky * v; y++) {
			int zy = y / v * vyska + y % v * vyska / v;
			for (int x = 0; x < stlpce * s; x++) {
				int zx = x / s * sirka + x % s * sirka / s;
				ciel[y * stlpce * s + x] = zdroj[zy * obrazok.getWidth() + zx];
			}
		}
		return Image.createRGBImage(ciel, stlpce * s, riadky * v, true);
	}
}
