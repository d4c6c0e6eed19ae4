/*
 * Checks that ViewMonitor fills its fields from Eficere.ini in the working directory, whether
 * opened through main or built directly, and fails with IOException when that file is absent. Each
 * test writes its own ini, and cleanup deletes it and disposes every frame so nothing carries into
 * the next test.
 */
package br.com.lantafen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

// Needs a display: run under Xvfb (xvfb-run -a), as the README's test command does.
public class ViewMonitorTest {

    private final Path ini = Paths.get("Eficere.ini");

    @After
    public void fechaJanelas() throws Exception {
        Files.deleteIfExists(this.ini);
        // Frames are disposed on the event dispatch thread, where Swing expects them to be
        // touched.
        EventQueue.invokeAndWait(() -> {
            for (final Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        });
    }

    // Texts of the fields in the window, the private "IP Autorizados" one included.
    private static List<String> campos(JFrame janela) {
        final List<String> textos = new ArrayList<>();
        // Only direct children of the content pane are looked at.
        for (final Component c : janela.getContentPane().getComponents()) {
            if (c instanceof JTextField) {
                textos.add(((JTextField) c).getText());
            }
        }
        return textos;
    }

    @Test
    public void mainAbreMonitorComValoresDoIni() throws Exception {
        Files.writeString(this.ini, "porta=7001\nservidor=estacao-central\n");
        ViewMonitor.main(new String[0]);
        // Runs after the frame that main queued on the event dispatch thread.
        EventQueue.invokeAndWait(() -> { });

        // main shows the window on the event thread, so it is found among the open frames by its
        // title.
        JFrame janela = null;
        for (final Frame frame : Frame.getFrames()) {
            if (frame.isVisible() && "Monitor".equals(frame.getTitle())) {
                janela = (JFrame) frame;
            }
        }
        // The fields are static, so they hold the controls of the window built last; port 5001 and
        // Ativo do not come from the ini.
        assertEquals("7001", ViewMonitor.TFPorta2.getText());
        assertEquals("Ativo", ViewMonitor.TFStatus.getText());
        assertEquals("5001", ViewMonitor.TFPorta.getText());
        assertEquals("Aguardando conexões...", ViewMonitor.TATerminal.getText());
        assertTrue(campos(janela).contains("estacao-central"));
    }

    @Test
    public void chavesAusentesMostramNaoDefinidas() throws Exception {
        Files.writeString(this.ini, "outra=1\n");
        final ViewMonitor janela = new ViewMonitor();
        // The port field and the server field word a missing key differently.
        assertEquals("Não definida", ViewMonitor.TFPorta2.getText());
        assertTrue(campos(janela).contains("Não definido"));
    }

    @Test(expected = IOException.class)
    public void semIniFalhaComIOException() throws Exception {
        new ViewMonitor();
    }
}
