package sk.minotra.solitaire.mini;

/**
 * Screen size that the modes lay their cards out by. The start sets it from its canvas before a
 * mode loads.
 */
public class P {
	public static int WIDTH;
	public static int CENTER_WIDTH;
}
