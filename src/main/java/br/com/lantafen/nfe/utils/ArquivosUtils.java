/*
 * Static helpers for text files: appending timestamped lines to a per-day log under a relative
 * "log" directory, writing and reading whole files, listing a directory, turning a stream into a
 * string, and cutting file names apart. The read and list helpers report failures by returning
 * text that begins with "ERRO:" instead of throwing, so callers must check the returned string.
 * The methods share no state, and each call opens and closes its own file.
 */
package br.com.lantafen.nfe.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArquivosUtils {
	/**
	 * Appends one entry to a file named "log" plus the day as ddMMyyyy plus ".txt". The entry has
	 * the form "LOG:" + millisecond timestamp + "|" + text. IO errors are logged, not thrown.
	 */
	public static void gravaLogDia(String linhas) {
		FileWriter fr = null;
		try {
			SimpleDateFormat formatLog = new SimpleDateFormat("ddMMyyyyHHmmssSSS");
			SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
			// A single Calendar reading feeds both formats, so the file name and the entry
			// timestamp always come from the same instant.
			Calendar cal = Calendar.getInstance();
			String dataArquivo = formatter.format(cal.getTimeInMillis());
			String dataLog = formatLog.format(cal.getTimeInMillis());

			String nomeArq = "log/log" + dataArquivo + ".txt";
			String texto = "LOG:" + dataLog + "|" + linhas + "\r\n";

			File file = new File(nomeArq);

			// Cria o arquivo
			fr = new FileWriter(file, true);

			// O objeto BufferedWriter facilita na hora de escrever.
			BufferedWriter writer = new BufferedWriter(fr);

			// Escreve os dados no arquivo.
			writer.write(texto);

			// Fechando conexao e escrita do arquivo.
			writer.close();
			fr.close();

		} catch (IOException ex) {
			Logger.getLogger(ArquivosUtils.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(ArquivosUtils.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Any existing content is replaced. If the file cannot be opened, FileNotFoundException
	 * reaches the caller.
	 */
	public static void gravaArq(String texto, String nomeArquivo) throws FileNotFoundException {
			PrintWriter wr = new PrintWriter(nomeArquivo);
			wr.print(texto);
			wr.flush();
			wr.close();
	}

	public static String lerArquivo(String nomeArquivo) {
		File arq = new File(nomeArquivo);
		if (arq.exists()) {
			try (FileReader fileReader = new FileReader(arq);
					BufferedReader reader = new BufferedReader(fileReader)) {
				StringBuilder text = new StringBuilder();
				String line;
				// Every line, the last included, ends in "\r\n" whatever separator the file used.
				while ((line = reader.readLine()) != null) {
					text.append(line);
					text.append("\r\n");
				}
				return text.toString();

			} catch (FileNotFoundException fex) {
				String erro = "ERRO: Arquivo não encontrado";
				System.out.println(erro);
				return erro;
			} catch (IOException ex) {
				String erro = "ERRO: Erro de leitura do arquivo.";
				System.out.println(erro);
				return erro;
			}
		}
		return "ERRO: Arquivo não existe!";
	}

	public static String listaDiretorio(String nomeDiretorio) {
		File diretorio = new File(nomeDiretorio);
		if (diretorio.exists()) {
			if (diretorio.isDirectory()) {
				try {
					StringBuilder text = new StringBuilder();
					// Each entry is written as File.toString, meaning the parent path plus the
					// name, one per line.
					for (File arquivo : diretorio.listFiles()) {
						text.append(arquivo);
						text.append("\r\n");
					}
					return text.toString();
				} catch (Exception e) {
					String erro = "ERRO: Erro ao listar diretório.";
					System.out.println(erro);
					return erro;
				}
			} else {
				try {
					// For a plain file, only its bare name is returned.
					return diretorio.getName();
				} catch (Exception e) {
					String erro = "ERRO: Erro ao listar arquivo.";
					System.out.println(erro);
					return erro;
				}
			}
		}
		return "ERRO: Arquivo/Diretório não existe!";
	}

	public void verificarArquivo(String nomeArquivo) {

		File arq = new File(nomeArquivo);
		if (arq.exists()) {
			System.out.println("Arquivo OK");
		} else {
			System.out.println("ERRO: Arquivo não encontrado");
		}

	}

	public static String convertStream(DataInputStream dis) throws IOException {

		StringBuilder sb = new StringBuilder();

		// the java.io.BufferedReader class is used to read the text from a
		// character-based input stream

		BufferedReader reader = new BufferedReader(new InputStreamReader(dis));

		String read;
		// Starting empty puts "\r\n" only between lines. Unlike lerArquivo, there is no trailing
		// separator.
		String separador = "";
		// the readLine() method is used to read one line at a time

		while ((read = reader.readLine()) != null) {
			sb.append(separador).append(read);
			separador = "\r\n";
			// Prints the whole text gathered so far on each pass, not just the new line.
			System.out.println("linha" + sb);

		}
		// Closing the reader also closes the stream that was passed in.
		reader.close();

		return sb.toString();
	}

	public static String removeExt(String nomeArquivo) {
		// Keeps the text before the first dot, so "nota.xml.bak" gives "nota".
		String[] aux = nomeArquivo.trim().split("\\.");
		return aux[0];
	}

	public String removeSufixo(String nomeArquivo, String sufixo, int posicao) {
		// sufixo is treated as a regular expression, and posicao picks which piece to return.
		String[] aux = nomeArquivo.trim().split(sufixo);
		return aux[posicao];
	}

	public String removeSufixo(String nomeArquivo) {
		String[] aux = nomeArquivo.trim().split("-");
		return aux[0];
	}
}
