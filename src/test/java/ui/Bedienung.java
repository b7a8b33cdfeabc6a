package ui;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import hintergrund.Koordinator;
import io.Schreiber;
import ixvino.Kasten;
import ixvino.Kaertchen;

/**
 * Grundlage der Oberflächentests: ein leeres data/ im Arbeitsverzeichnis (target/arbeit), das
 * Programm so gestartet wie vom Benutzer, und die offenen Fenster gefunden und bedient.
 */
public abstract class Bedienung {

	@BeforeEach
	public void leeresDatenverzeichnis() throws Exception {
		assertFalse(new File("pom.xml").exists(), "Tests laufen nicht im Projektordner");
		löscheBaum(Path.of("data"));
		Files.createDirectories(Path.of("data"));
		Files.copy(Path.of(System.getProperty("basedir"), "icon-banana-apple.png"),
				Path.of("icon-banana-apple.png"), StandardCopyOption.REPLACE_EXISTING);
	}

	@AfterEach
	public void fensterZu() throws Exception {
		edt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	static void löscheBaum(Path pfad) throws Exception {
		if (Files.exists(pfad)) {
			try (Stream<Path> pfade = Files.walk(pfad)) {
				pfade.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	static Kaertchen bildKarte(String antwort) {
		return new Kaertchen(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), antwort);
	}

	/** Legt data/ordner an, wie Datei > Neu es tut, und speichert die Karten mit dem Schreiber. */
	static File speichere(String ordner, String name, Kaertchen... karten) {
		File f = new File("data/" + ordner);
		new File(f, "kärtchen").mkdirs();
		new File(f, "bilder").mkdirs();
		new Schreiber().saveKärtchen(new Kasten(name, new ArrayList<>(List.of(karten)), f.getAbsolutePath()));
		return f;
	}

	static Verwaltung starte() throws Exception {
		Koordinator.main(new String[0]);
		return warte(Verwaltung.class);
	}

	static JTabbedPane tabs(Verwaltung v) {
		return alle(v, JTabbedPane.class).get(0);
	}

	/** Öffnet den Kasten über Datei > Öffnen und wählt seinen Tab. */
	static KastenTab öffne(Verwaltung v, String name) throws Exception {
		JTabbedPane tabs = tabs(v);
		edt(menü(v, "Öffnen", name)::doClick);
		edt(() -> tabs.setSelectedIndex(tabs.getTabCount() - 1));
		return (KastenTab) tabs.getSelectedComponent();
	}

	/** Die Kartenliste des Tabs. */
	@SuppressWarnings("unchecked")
	static JList<Kaertchen> liste(KastenTab tab) {
		return alle(tab, JList.class).get(0);
	}

	/** Der Eintrag unter Datei, dem Pfad der Texte nach; null, wenn es ihn nicht gibt. */
	static JMenuItem menü(Verwaltung v, String... pfad) {
		JMenuItem eintrag = v.getJMenuBar().getMenu(0);
		for (String text : pfad) {
			JMenu menü = (JMenu) eintrag;
			eintrag = null;
			for (int i = 0; i < menü.getItemCount(); i++) {
				if (menü.getItem(i).getText().equals(text)) {
					eintrag = menü.getItem(i);
				}
			}
		}
		return eintrag;
	}

	static <T extends Component> List<T> alle(Component c, Class<T> typ) {
		List<T> liste = new ArrayList<>();
		if (typ.isInstance(c)) {
			liste.add(typ.cast(c));
		}
		if (c instanceof Container) {
			for (Component kind : ((Container) c).getComponents()) {
				liste.addAll(alle(kind, typ));
			}
		}
		return liste;
	}

	static AbstractButton knopf(Component c, String text) {
		return alle(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow();
	}

	/** Wartet auf ein sichtbares Fenster, das eine Komponente dieser Art ist oder enthält. */
	static <T extends Component> T warte(Class<T> typ) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				List<T> treffer = w.isShowing() ? alle(w, typ) : List.of();
				if (!treffer.isEmpty()) {
					return treffer.get(0);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(typ.getSimpleName() + " ist nicht offen");
	}

	/** Beantwortet den offenen JOptionPane: eingabe (nur bei Eingabedialogen) und die Wahl. */
	static JOptionPane antworte(Object eingabe, int wahl) throws Exception {
		JOptionPane p = warte(JOptionPane.class);
		edt(() -> {
			if (eingabe != null) {
				p.setInputValue(eingabe);
			}
			p.setValue(wahl);
		});
		return p;
	}

	/** Klickt später auf dem EDT, für Knöpfe, die einen modalen Dialog öffnen. */
	static FutureTask<Void> klick(AbstractButton knopf) {
		FutureTask<Void> t = new FutureTask<>(knopf::doClick, null);
		SwingUtilities.invokeLater(t);
		return t;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
