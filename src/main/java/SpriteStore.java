import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class SpriteStore { //One shared store, so each image file is loaded from the classpath only once.
	private static SpriteStore single = new SpriteStore();
	private HashMap<String, Sprite> sprites = new HashMap<String, Sprite>();

	public static SpriteStore get() {
		return single;
	}

	/**
	 * This is called from the game loop and from the key listener, so it is synchronized.
	 */
	public synchronized Sprite getSprite(String spritePath) {
		Sprite sprite = sprites.get(spritePath);
		if (sprite != null) {
			return sprite; //Shots and explosions are created many times a second, so reuse the loaded image.
		}
		URL url = getClass().getClassLoader().getResource(spritePath);
		Image image = null;
		try {
			image = (url == null) ? null : ImageIO.read(url);
		}
		catch (IOException e) {
			throw new RuntimeException("Could not read sprite " + spritePath, e);
		}
		if (image == null) {
			throw new RuntimeException("Could not load sprite " + spritePath);
		}
		sprite = new Sprite(image);
		sprites.put(spritePath, sprite);
		return sprite;
	}
}
