import java.awt.Graphics;
import java.awt.Image;

public class Sprite { //Holds one loaded image, shared by every entity that uses the same file.
	private Image image;

	public Sprite(Image image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth(null);
	}

	public int getHeight() {
		return image.getHeight(null);
	}

	public void draw(Graphics g, int x, int y) { //Draws the image with its top-left corner at x, y.
		g.drawImage(image, x, y, null);
	}
}
