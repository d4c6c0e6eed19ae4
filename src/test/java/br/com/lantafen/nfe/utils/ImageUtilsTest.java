/*
 * Checks that redimensionarImagem finds an image by name next to its class and returns an icon of
 * exactly the requested width and height.
 */
package br.com.lantafen.nfe.utils;

import static org.junit.Assert.assertEquals;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ImageUtilsTest {
	@Test
	public void redimensionaImagemDoPacote() {
		// ponto.png (2x2) sits beside this class under src/test/resources.
		ImageIcon icone = new ImageUtils().redimensionarImagem("ponto.png", 10, 6);
		assertEquals(10, icone.getIconWidth());
		assertEquals(6, icone.getIconHeight());
	}
}
