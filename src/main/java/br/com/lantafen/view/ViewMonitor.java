/*
 * Builds and shows a fixed-size Swing window that reports this station's network status: a local
 * IP picked from the machine's interfaces, the fixed local port 5001, a remote host and port read
 * through MetodosAuxiliares.getEficereIni, a green "Ativo" status and a black terminal-style
 * message area. main applies the Nimbus look-and-feel when it is installed, then builds the window
 * on the event dispatch thread. The constructor must call initComponents before filling in any
 * values, because the static text fields only exist once it has run. The widgets and the ativo
 * flag are static, so they can be reached through the class without an instance, and each new
 * window replaces them.
 */
package br.com.lantafen.view;

import br.com.lantafen.nfe.utils.MetodosAuxiliares;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ViewMonitor extends JFrame {

    /**
     * Displayed as the local port in TFPorta by the constructor.
     */
    private static final int PORT = 5001;
    public static ServerSocket server;
    private static Socket socket;
    private static ObjectInputStream entrada;
    private static ObjectOutputStream saida;
    public static String mensagens;
    /**
     * Status text the constructor writes into TFStatus, shown on a green background.
     */
    public static String ONLINE = "Ativo";
    public static String OFFLINE = "Servidor desligado";
    public static String WAITING = "Aguardando conexões...";
    /**
     * Starts false and is set to true by the constructor once the widgets exist.
     */
    public static Boolean ativo = false;
    /**
     * Static and reassigned by every initComponents call, so with more than one window it refers
     * to the text area of the most recently built one.
     */
    public static JTextArea TATerminal;
    public static JTextField TFEstacao;
    /**
     * Unlike TFEstacao, this is an instance field and private, so only this frame can reach it.
     */
    private JTextField TFEstacao2;
    public static JTextField TFPorta;
    public static JTextField TFPorta2;
    public static JTextField TFStatus;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;

    /**
     * Reads the remote settings first, then builds the widgets, then fills them in, so the
     * placeholders are settled before anything is displayed.
     */
    public ViewMonitor() throws AWTException, IOException {
        String remotePort = MetodosAuxiliares.getEficereIni("porta");
        String remoteHost = MetodosAuxiliares.getEficereIni("servidor");

        // An empty setting is replaced with visible placeholder text, so the remote fields are
        // never blank. For example, an empty "porta" value displays "Não definida".
        if (remotePort.isEmpty()) {
            remotePort = "Não definida";
        }
        if (remoteHost.isEmpty()) {
            remoteHost = "Não definido";
        }

        // This call must come before the setText calls below, because TFEstacao, TFStatus,
        // TFPorta, TFPorta2 and TATerminal are only assigned inside initComponents; otherwise they
        // would still be null.
        this.initComponents();

        ViewMonitor.ativo = true;
        // veIP returns null when no interface qualifies, and setText(null) leaves the field empty.
        ViewMonitor.TFEstacao.setText(this.veIP());
        ViewMonitor.TFEstacao.setForeground(Color.BLUE);
        this.TFEstacao2.setText(remoteHost);
        this.TFEstacao2.setForeground(Color.BLUE);
        ViewMonitor.TFStatus.setText(ViewMonitor.ONLINE);
        ViewMonitor.TFStatus.setBackground(Color.GREEN);
        ViewMonitor.TFPorta.setText(String.valueOf(PORT));
        ViewMonitor.TFPorta2.setText(remotePort);
        // Appends to the text the area already holds. On a newly built area that text is empty, so
        // the result is just the waiting message.
        ViewMonitor.TATerminal.setText(ViewMonitor.TATerminal.getText() + "Aguardando conexões...");
    }

    // Returns an address of the last active, non-loopback, non-virtual interface found.
    public String veIP() {
        // An interface with no address is skipped, so addr always comes from the interface that
        // sets ip. Each accepted interface overwrites ip, so the last accepted one wins.
        String ip = null;
        InetAddress addr = null;
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();) {
                final NetworkInterface iface = interfaces.nextElement();
                // Skips loopback, down and virtual sub-interfaces, plus any interface whose
                // display name contains "Virtual". That check is case-sensitive, so a name
                // containing "virtual" in lower case is not filtered out.
                if (iface.isLoopback() || !iface.isUp() || iface.isVirtual() || iface.getDisplayName().contains("Virtual")) {
                    continue;
                }
                final Enumeration<InetAddress> addresses = iface.getInetAddresses();
                if (!addresses.hasMoreElements()) {
                    continue;
                }
                // The address chosen depends on the OS. Windows takes the first address listed,
                // and other systems loop to the last one. If an interface lists an IPv6 address
                // and then an IPv4 one, Windows reports the IPv6 address and other systems report
                // the IPv4 address.
                if (System.getProperty("os.name").contains("Windows")) {
                    addr = addresses.nextElement();
                } else {
                    while (addresses.hasMoreElements()) {
                        addr = addresses.nextElement();
                    }
                }
                ip = addr.getHostAddress();
            }
        } catch (final SocketException e) {
            // Rethrows as an unchecked exception, which propagates out of the constructor. The
            // catch blocks in main handle only AWTException and IOException, so they do not catch
            // it.
            throw new RuntimeException(e);
        }
        // Null when every interface was skipped.
        return ip;
    }

    private void initComponents() {

        this.jLabel2 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        ViewMonitor.TATerminal = new JTextArea();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        ViewMonitor.TFStatus = new JTextField();
        ViewMonitor.TFPorta = new JTextField();
        ViewMonitor.TFEstacao = new JTextField();
        this.jLabel7 = new JLabel();
        this.jLabel8 = new JLabel();
        ViewMonitor.TFPorta2 = new JTextField();
        this.jLabel9 = new JLabel();
        this.TFEstacao2 = new JTextField();

        // Closing this window disposes of the frame and does not call System.exit.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setTitle("Monitor");
        this.setName("tela1");
        // With resizing disabled, the window keeps the size that pack computes from the layout
        // below.
        this.setResizable(false);

        this.jLabel2.setFont(new Font("Dialog", Font.BOLD, 24));
        this.jLabel2.setForeground(new Color(102, 153, 255));
        this.jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel2.setText("Monitor do Sistema");

        // Black background with green text, for a console look. The 20 columns and 5 rows only set
        // a preferred size, which the scroll pane's layout sizing overrides.
        ViewMonitor.TATerminal.setBackground(new Color(0, 0, 0));
        ViewMonitor.TATerminal.setColumns(20);
        ViewMonitor.TATerminal.setForeground(new Color(0, 255, 0));
        ViewMonitor.TATerminal.setRows(5);
        ViewMonitor.TATerminal.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.jScrollPane1.setViewportView(ViewMonitor.TATerminal);

        this.jLabel4.setForeground(new Color(102, 153, 255));
        this.jLabel4.setText("Status:");

        this.jLabel5.setForeground(new Color(102, 153, 255));
        this.jLabel5.setText("Porta:");

        this.jLabel6.setForeground(new Color(102, 153, 255));
        this.jLabel6.setText("IP Estação:");

        ViewMonitor.TFStatus.setEditable(false);
        ViewMonitor.TFStatus.setFont(new Font("Dialog", Font.BOLD, 12));
        ViewMonitor.TFStatus.setForeground(new Color(0, 102, 51));
        // Pressing Enter in this field calls TFStatusActionPerformed, which has an empty body, so
        // nothing happens.
        ViewMonitor.TFStatus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                TFStatusActionPerformed(evt);
            }
        });

        ViewMonitor.TFPorta.setEditable(false);

        ViewMonitor.TFEstacao.setEditable(false);

        this.jLabel7.setForeground(new Color(102, 153, 255));
        this.jLabel7.setText("Mensagens:");

        this.jLabel8.setForeground(new Color(102, 153, 255));
        this.jLabel8.setText("Porta Remota:");

        ViewMonitor.TFPorta2.setEditable(false);

        this.jLabel9.setForeground(new Color(102, 153, 255));
        this.jLabel9.setText("IP Autorizados:");

        this.TFEstacao2.setEditable(false);
        // Routed to TFEstacao2ActionPerformed, which is also empty.
        this.TFEstacao2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                TFEstacao2ActionPerformed(evt);
            }
        });

        // GroupLayout needs each component placed in both the horizontal and the vertical group,
        // so any component added to one group below must be added to the other as well.
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Top row: a right-aligned label column followed by the value fields at fixed widths
        // (status 126, port 86, station IP 148), then a 26-pixel gap and the remote label/field
        // pairs. Below that, the scroll pane stretches between container gaps. The title sits 115
        // pixels from the left and 121 from the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(this.jLabel6)
                                        .addComponent(this.jLabel4)
                                        .addComponent(this.jLabel5))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(ViewMonitor.TFStatus, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(ViewMonitor.TFPorta, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(ViewMonitor.TFEstacao, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                                                .addGap(26, 26, 26)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(this.jLabel9)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(this.TFEstacao2))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(this.jLabel8, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(ViewMonitor.TFPorta2, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap())
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.jScrollPane1)
                                .addContainerGap())
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(this.jLabel7))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(115, 115, 115)
                                                .addComponent(this.jLabel2, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)))
                                .addGap(121, 121, 121))
        );
        // Top to bottom: the title, an 18-pixel gap, the "Mensagens:" label, the scroll pane
        // (preferred height 233, able to grow), another 18-pixel gap, then three baseline-aligned
        // rows, and a 40-pixel bottom margin. The rows are status; local and remote port; station
        // IP and authorized IP.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addComponent(this.jLabel7)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.jLabel4)
                                        .addComponent(ViewMonitor.TFStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.jLabel5)
                                        .addComponent(ViewMonitor.TFPorta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.jLabel8)
                                        .addComponent(ViewMonitor.TFPorta2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.jLabel6)
                                        .addComponent(ViewMonitor.TFEstacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.jLabel9)
                                        .addComponent(this.TFEstacao2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(40, 40, 40))
        );
        // pack must run before centering, because setLocationRelativeTo(null) centers on the
        // screen using the size that pack computes.
        this.pack();
        this.setLocationRelativeTo(null);
    }

    /**
     * Empty body, so pressing Enter in the status field does nothing.
     */
    private void TFStatusActionPerformed(ActionEvent evt) {

    }

    /**
     * Empty body as well, for the same reason.
     */
    private void TFEstacao2ActionPerformed(ActionEvent evt) {

    }

    /**
     * Command-line arguments are ignored.
     */
    public static void main(String args[]) {
        try {
            // If no installed look-and-feel is named "Nimbus", the loop ends without changing
            // anything and the default look stays.
            for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (final ClassNotFoundException ex) {
            // Each look-and-feel failure is only logged, and startup continues with whatever look
            // is active.
            Logger.getLogger(ViewMonitor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final InstantiationException ex) {
            Logger.getLogger(ViewMonitor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final IllegalAccessException ex) {
            Logger.getLogger(ViewMonitor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ViewMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Builds and shows the window on the event dispatch thread, as Swing requires for creating
        // components.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the constructor fails with a checked exception, it is logged and no
                    // window appears.
                    new ViewMonitor().setVisible(true);
                } catch (final AWTException ex) {
                    Logger.getLogger(ViewMonitor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (final IOException ex) {
                    Logger.getLogger(ViewMonitor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
}
