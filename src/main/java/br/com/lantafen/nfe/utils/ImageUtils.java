/*
 * Loads an image resource, relative to this class unless the path starts with "/", and rescales it
 * to the given size.
 */
package br.com.lantafen.nfe.utils;

import javax.swing.ImageIcon;

public class ImageUtils {
	public ImageIcon redimensionarImagem(String imgPath, Integer width, Integer height) {
		ImageIcon imageIcon = new ImageIcon(this.getClass().getResource(imgPath));
		imageIcon.setImage(imageIcon.getImage().getScaledInstance(width, height, 100));
		return imageIcon;
	}
}
