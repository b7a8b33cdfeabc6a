/*
 * Main window that shows card boxes (Kasten) as tabs beside a fixed Start tab. The constructor
 * builds the Datei menu and the tab pane, then registers every given Kasten through
 * addKastenÖffner; each registered menu entry opens a new KastenTab when clicked. The menu
 * listeners all act on tabbedPane: Neu creates a folder tree and an empty Kasten, both save items
 * hand Kasten objects to Schreiber, and the two remaining items remove tabs, with Löschen also
 * deleting the folder. mnffnen and tabbedPane are fields because the listeners and addKastenÖffner
 * share them.
 */
package ui;

import io.Schreiber;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import ixvino.Kasten;

public class Verwaltung extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Must be assigned before addKastenÖffner runs; the constructor creates it before registering
	 * the given boxes.
	 */
	private JMenu mnffnen;
	private JTabbedPane tabbedPane;

	/**
	 * Create the frame.
	 */
	public Verwaltung(ArrayList<Kasten> kästen) {
		try {
			setIconImage(ImageIO.read(new File("icon-banana-apple.png")));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Closing the window ends the program; saving happens only through the two Speichern
		// items.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 403);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu mnDatei = new JMenu("Datei");
		menuBar.add(mnDatei);

		JMenuItem mntmNeu = new JMenuItem("Neu");
		mnDatei.add(mntmNeu);

		mnffnen = new JMenu("Öffnen");
		mnDatei.add(mnffnen);

		JMenuItem mntmSpeichern = new JMenuItem("Speichern");
		mnDatei.add(mntmSpeichern);

		JMenuItem mntmAllesSpeichern = new JMenuItem("Alles Speichern");
		mnDatei.add(mntmAllesSpeichern);

		JMenuItem mntmTabSchlieen = new JMenuItem("Tab schließen");
		mnDatei.add(mntmTabSchlieen);

		JMenuItem mntmLschen = new JMenuItem("Tab löschen");
		mnDatei.add(mntmLschen);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		contentPane.add(tabbedPane, BorderLayout.CENTER);

		JPanel startPanel = new JPanel();
		tabbedPane.addTab("Start", null, startPanel, null);
		GridBagLayout gbl_startPanel = new GridBagLayout();
		gbl_startPanel.columnWidths = new int[] { 0 };
		gbl_startPanel.rowHeights = new int[] { 0 };
		gbl_startPanel.columnWeights = new double[] { Double.MIN_VALUE };
		gbl_startPanel.rowWeights = new double[] { Double.MIN_VALUE };
		startPanel.setLayout(gbl_startPanel);

		// Adds one Öffnen entry per Kasten, in list order, without opening any tab yet.
		kästen.forEach(this::addKastenÖffner);

		// menüleiste
		mntmNeu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String title = JOptionPane
						.showInputDialog("Name der neuen Kartei:");
				// Cancelling the input dialog yields null and an empty title is refused.
				if (title != null && !title.equals("")) {
					// Spaces are dropped only from the folder name. For example, "Meine Kartei" is
					// stored under data/MeineKartei while the Kasten and tab keep the title with
					// the space.
					File speicherplatz = new File("data/"
							+ title.replaceAll(" ", ""));
					speicherplatz.mkdirs();
					File KundB = new File(speicherplatz.getAbsolutePath()
							+ "/kärtchen/");
					KundB.mkdirs();
					KundB = new File(speicherplatz.getAbsolutePath()
							+ "/bilder/");
					KundB.mkdirs();
					// The Kasten gets the unchanged title, an empty card list and the absolute
					// folder path.
					Kasten neu = new Kasten(title, new ArrayList<>(
							0), speicherplatz.getAbsolutePath());
					new Schreiber().saveKärtchen(neu);
					// The new box is both listed under Öffnen and opened at once. A later Öffnen
					// click wraps the same Kasten object in a second tab.
					addKastenÖffner(neu);
					tabbedPane.addTab(title, null, new KastenTab(neu), null);
				}

			}
		});
		mntmSpeichern.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				try {
					// When the Start panel is selected the cast fails, and the ClassCastException
					// is reported.
					KastenTab kt = (KastenTab) tabbedPane
							.getSelectedComponent();
					Kasten k = kt.getKasten();
					new Schreiber().saveKärtchen(k);
					System.out.println("gespeichert");
				} catch (ClassCastException e) {
					System.err.println("kein kasten ausgewählt");
				}
			}
		});
		mntmAllesSpeichern.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The Start panel, wherever it is and if it is still open, is skipped by the cast.
				for (int i = 0; i < tabbedPane.getTabCount(); i++) {
					try {
						KastenTab kt = (KastenTab) tabbedPane
								.getComponentAt(i);
						Kasten k = kt.getKasten();
						new Schreiber().saveKärtchen(k);
						System.out.println("gespeichert");
					} catch (ClassCastException e) {
						continue;
					}
				}
				System.out.println("alles gespeichert");

			}
		});
		mntmTabSchlieen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				try {
					// With no tabs left, getSelectedIndex is -1 and remove throws
					// IndexOutOfBoundsException. Closing a tab saves nothing, and the Start tab
					// can be closed too.
					tabbedPane.remove(tabbedPane.getSelectedIndex());
				} catch (IndexOutOfBoundsException e) {
					System.err.println("keine tab audgewählt");
				}
			}
		});
		mntmLschen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				int ret = JOptionPane.showConfirmDialog(Verwaltung.this,
						"Wollen sie diesen Tab wirklich unwiderruflich löschen?",
						"", JOptionPane.YES_NO_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					int index = tabbedPane.getSelectedIndex();
					// The component is fetched before removal because afterwards the index no
					// longer points to it.
					Component com = tabbedPane.getComponentAt(index);
					tabbedPane.remove(index);
					// Removing the Start tab or any other non-KastenTab deletes no files.
					if (com instanceof KastenTab) {
						File k = new File(((KastenTab) com).getKasten()
								.getPfad());
						if (k.exists()) {
							// Deepest first, so that each folder is empty when it is deleted.
							try (Stream<Path> pfade = Files.walk(k.toPath())) {
								// Reverse path order visits data/X/kärtchen/a before
								// data/X/kärtchen, and that before data/X. The results of the
								// individual deletes are ignored, so the check below is the only
								// report.
								pfade.sorted(Comparator.reverseOrder())
										.map(Path::toFile).forEach(File::delete);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							System.out.println("gelöscht: "
									+ Boolean.toString(!k.exists()));
						}
					}
				}
			}
		});
	}

	/**
	 * macht den gegebenen Kasten zufügbar
	 * 
	 * @param kasten
	 *            das Objekt
	 */
	public void addKastenÖffner(Kasten kasten) {
		// The label is the name at registration time.
		JMenuItem öf = new JMenuItem(kasten.getName());
		mnffnen.add(öf);
		öf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click builds a fresh KastenTab around the same Kasten object, so repeated
				// clicks give several tabs sharing one box.
				tabbedPane.addTab(kasten.getName(), new KastenTab(kasten));
			}
		});
	}
}
