package Game;

/**
 * An exhaust puff left behind a moving car; its frame steps on each drawing.
 */
public class Gas {
	public int x, y, frame;

	public Gas(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void logic() {
		frame++;
	}
}
