package br.com.lantafen.nfe.utils;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class MetodosAuxiliares {
	/**
	 * Reads "chave=valor" lines from Eficere.ini in the working directory. A key the file lacks
	 * gives ""; a file that cannot be read throws.
	 */
	public static String getEficereIni(String chave) throws IOException {
		Properties ini = new Properties();
		try (FileReader reader = new FileReader("Eficere.ini")) {
			ini.load(reader);
		}
		return ini.getProperty(chave, "");
	}
}
