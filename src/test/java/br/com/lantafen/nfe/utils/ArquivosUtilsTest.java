/*
 * Exercises the ArquivosUtils file helpers on real files, mostly in a JUnit temporary folder; the
 * daily log goes under log/ in the working directory. Text comes back with CRLF line ends, and
 * missing paths give error strings rather than exceptions, except when writing.
 */
package br.com.lantafen.nfe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArquivosUtilsTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void gravaLogDiaAcrescentaLinhas() throws Exception {
		String dia = new SimpleDateFormat("ddMMyyyy").format(new Date());
		File log = new File("log/log" + dia + ".txt");
		log.getParentFile().mkdirs();
		// gravaLogDia appends to the day's file, so deleting it first leaves only this test's two
		// lines.
		log.delete();

		ArquivosUtils.gravaLogDia("um");
		ArquivosUtils.gravaLogDia("dois");

		String texto = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// Each line is LOG:, the day, nine more digits, a pipe, the message and CRLF, in call
		// order.
		assertTrue(texto, texto.matches("LOG:" + dia + "\\d{9}\\|um\r\nLOG:" + dia + "\\d{9}\\|dois\r\n"));
	}

	@Test
	public void gravaLeEVerificaArquivo() throws Exception {
		String arq = new File(pasta.getRoot(), "nota.txt").getPath();
		String ausente = new File(pasta.getRoot(), "ausente.txt").getPath();
		ArquivosUtils.gravaArq("linha1\nlinha2", arq);
		// The lone \n comes back as CRLF, and a CRLF follows the last line.
		assertEquals("linha1\r\nlinha2\r\n", ArquivosUtils.lerArquivo(arq));
		assertEquals("ERRO: Arquivo não existe!", ArquivosUtils.lerArquivo(ausente));
		// Writing below a path whose parent does not exist throws.
		assertThrows(FileNotFoundException.class, () -> ArquivosUtils.gravaArq("x", ausente + "/sub.txt"));

		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// verificarArquivo reports on standard output, so it is captured here and restored in
		// finally even if a call throws.
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			new ArquivosUtils().verificarArquivo(arq);
			new ArquivosUtils().verificarArquivo(ausente);
		} finally {
			System.setOut(original);
		}
		assertEquals("Arquivo OK\nERRO: Arquivo não encontrado\n", saida.toString("UTF-8").replace("\r\n", "\n"));
	}

	@Test
	public void listaDiretorioArquivoOuAusente() throws Exception {
		File a = pasta.newFile("a.xml");
		File b = pasta.newFile("b.xml");
		String lista = ArquivosUtils.listaDiretorio(pasta.getRoot().getPath());
		assertTrue(lista.endsWith("\r\n"));
		// A directory gives full paths, each ending in CRLF, in no fixed order, hence the
		// comparison as sets.
		assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(Arrays.asList(lista.split("\r\n"))));
		assertEquals("a.xml", ArquivosUtils.listaDiretorio(a.getPath()));
		assertEquals("ERRO: Arquivo/Diretório não existe!", ArquivosUtils.listaDiretorio(a.getPath() + "x"));
	}

	@Test
	public void convertStreamJuntaLinhas() throws Exception {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream("um\ndois\r\ntres".getBytes(StandardCharsets.UTF_8)));
		// Both \n and \r\n end a line, and lines are joined with CRLF with none after the last.
		assertEquals("um\r\ndois\r\ntres", ArquivosUtils.convertStream(dis));
	}

	@Test
	public void removeExtensaoESufixo() {
		ArquivosUtils utils = new ArquivosUtils();
		assertEquals("a", ArquivosUtils.removeExt(" a.b.xml "));
		assertEquals("123", utils.removeSufixo(" 123-nfe.xml"));
		// Split by digit runs the text is a, b, c, so piece 2 is c and piece 3 is past the end.
		assertEquals("c", utils.removeSufixo("a1b22c", "\\d+", 2));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> utils.removeSufixo("a1b22c", "\\d+", 3));
	}
}
