/*
 * Starts the whole program against a fresh data/ and checks the Datei menu actions: the Öffnen
 * list, Neu, Speichern, Alles Speichern, Tab schließen and Tab löschen. Box folders are prepared
 * with speichere and read back through a new Lader. That way each check looks at what reached the
 * disk rather than only at the open tabs.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import io.Lader;
import ixvino.Kaertchen;

public class VerwaltungTest extends Bedienung {

	/**
	 * Ids are sorted so the comparison does not depend on the order Lader lists files in.
	 */
	private static List<String> ids(File kasten) {
		return new Lader().ladeKärtchen(kasten).stream().map(Kaertchen::getId).sorted()
				.collect(Collectors.toList());
	}

	@Test
	public void startZeigtStartTabUndJedenKastenUnterÖffnen() throws Exception {
		speichere("Tiere", "Tiere", new Kaertchen("Hund", "dog"), bildKarte("Apfel"));
		// A folder without info.txt is expected to be left out of Öffnen, which lists only Tiere.
		new File("data/ohneInfo/kärtchen").mkdirs();
		Verwaltung v = starte();
		// At start only the Start tab is open; a box gets a tab only when chosen under Öffnen.
		assertEquals(1, tabs(v).getTabCount());
		assertEquals("Start", tabs(v).getTitleAt(0));
		assertEquals(1, ((JMenu) menü(v, "Öffnen")).getItemCount());
		List<Kaertchen> karten = öffne(v, "Tiere").getKasten().getKarten();
		assertEquals(2, karten.size());
		assertEquals(1, karten.stream().filter(Kaertchen::hasImage).count());
	}

	@Test
	public void neuLegtKastenAnUndÖffnetIhn() throws Exception {
		Verwaltung v = starte();
		FutureTask<Void> neu = klick(menü(v, "Neu"));
		// The name "Tiere Wald" is expected to keep its space as the box and tab name but lose it
		// in the folder name TiereWald.
		antworte("Tiere Wald", JOptionPane.OK_OPTION);
		neu.get(10, TimeUnit.SECONDS);
		File ordner = new File("data/TiereWald");
		assertTrue(new File(ordner, "kärtchen").isDirectory());
		assertTrue(new File(ordner, "bilder").isDirectory());
		assertEquals("Tiere Wald", new Lader().getKastenName(ordner));
		assertNotNull(menü(v, "Öffnen", "Tiere Wald"));
		assertEquals("Tiere Wald", tabs(v).getTitleAt(1));

		// Abbrechen und ein leerer Name tun nichts.
		neu = klick(menü(v, "Neu"));
		antworte(null, JOptionPane.CANCEL_OPTION);
		neu.get(10, TimeUnit.SECONDS);
		neu = klick(menü(v, "Neu"));
		// An empty name, like Cancel, must create no folder, so data/ still holds only TiereWald.
		antworte("", JOptionPane.OK_OPTION);
		neu.get(10, TimeUnit.SECONDS);
		assertEquals(1, new File("data").list().length);
		assertEquals(2, tabs(v).getTabCount());
	}

	@Test
	public void öffnenZeigtFrageUndAntwortOderNurAntwort() throws Exception {
		speichere("Tiere", "Tiere", new Kaertchen("Hund", "dog"), bildKarte("Apfel"));
		Verwaltung v = starte();
		KastenTab tab = öffne(v, "Tiere");
		assertEquals("Tiere", tabs(v).getTitleAt(1));
		JList<Kaertchen> liste = liste(tab);
		String[] zeilen = new String[liste.getModel().getSize()];
		// Der Renderer ist derselbe, mit dem die Liste sich malt: also auf dem EDT.
		edt(() -> {
			for (int i = 0; i < zeilen.length; i++) {
				zeilen[i] = ((JLabel) liste.getCellRenderer().getListCellRendererComponent(liste,
						liste.getModel().getElementAt(i), i, false, false)).getText();
			}
		});
		Arrays.sort(zeilen);
		// A text card renders as "anzeige, antwort" and an image card as its answer alone.
		assertArrayEquals(new String[] { "Apfel", "Hund, dog" }, zeilen);
	}

	@Test
	public void speichernSchreibtDenGewähltenKasten() throws Exception {
		File ordner = speichere("Tiere", "Tiere");
		Verwaltung v = starte();
		KastenTab tab = öffne(v, "Tiere");
		// Cards are added to the Kasten directly, not through the dialog, so only Speichern can
		// put them on disk.
		tab.getKasten().addKärtchen(new Kaertchen("Hund", "dog"));
		tab.getKasten().addKärtchen(bildKarte("Apfel"));
		edt(menü(v, "Speichern")::doClick);
		assertEquals(List.of("I5Apfel", "SHund4dog"), ids(ordner));
		assertEquals("Tiere", new Lader().getKastenName(ordner));

		// Auf dem Start-Tab wird nichts gespeichert.
		tab.getKasten().addKärtchen(new Kaertchen("Katze", "cat"));
		// With the Start tab selected, Speichern is expected to write to System.err and save
		// nothing; the Katze card stays unsaved, so two ids remain.
		edt(() -> tabs(v).setSelectedIndex(0));
		PrintStream alt = System.err;
		ByteArrayOutputStream fehler = new ByteArrayOutputStream();
		System.setErr(new PrintStream(fehler, true));
		try {
			edt(menü(v, "Speichern")::doClick);
		} finally {
			System.setErr(alt);
		}
		assertTrue(fehler.toString().contains("kein kasten ausgewählt"));
		assertEquals(2, ids(ordner).size());
	}

	@Test
	public void allesSpeichernSchreibtJedenOffenenKasten() throws Exception {
		File tiere = speichere("Tiere", "Tiere");
		File obst = speichere("Obst", "Obst");
		Verwaltung v = starte();
		KastenTab tiereTab = öffne(v, "Tiere");
		tiereTab.getKasten().addKärtchen(new Kaertchen("Hund", "dog"));
		öffne(v, "Obst").getKasten().addKärtchen(bildKarte("Apfel"));
		edt(menü(v, "Alles Speichern")::doClick);
		assertEquals(List.of("SHund4dog"), ids(tiere));
		assertEquals(List.of("I5Apfel"), ids(obst));

		// Ohne den Start-Tab steht ein Kasten vorn, und auch er wird gespeichert.
		edt(() -> tabs(v).setSelectedIndex(0));
		edt(menü(v, "Tab schließen")::doClick);
		tiereTab.getKasten().addKärtchen(new Kaertchen("Katze", "cat"));
		edt(menü(v, "Alles Speichern")::doClick);
		assertEquals(List.of("SHund4dog", "SKatze5cat"), ids(tiere));
	}

	@Test
	public void tabSchließenSchließtDenGewähltenTab() throws Exception {
		speichere("Tiere", "Tiere");
		Verwaltung v = starte();
		öffne(v, "Tiere");
		// Tiere is the selected tab after öffne, so closing removes it and leaves Start.
		edt(menü(v, "Tab schließen")::doClick);
		assertEquals(1, tabs(v).getTabCount());
		assertEquals("Start", tabs(v).getTitleAt(0));
	}

	@Test
	public void tabLöschenLöschtDenKastenOrdnerMitAllem() throws Exception {
		// Folder TiereWald holds a box named "Tiere Wald"; the tab is found by that name.
		File ordner = speichere("TiereWald", "Tiere Wald", new Kaertchen("Hund", "dog"), bildKarte("Apfel"));
		Verwaltung v = starte();
		JTabbedPane tabs = tabs(v);
		öffne(v, "Tiere Wald");

		// Nein lässt Tab und Ordner, wie sie waren.
		FutureTask<Void> löschen = klick(menü(v, "Tab löschen"));
		antworte(null, JOptionPane.NO_OPTION);
		löschen.get(10, TimeUnit.SECONDS);
		assertEquals(2, tabs.getTabCount());
		assertEquals(2, ids(ordner).size());

		löschen = klick(menü(v, "Tab löschen"));
		// YES removes the tab and the folder, so Lader finds no box left under data/.
		antworte(null, JOptionPane.YES_OPTION);
		löschen.get(10, TimeUnit.SECONDS);
		assertEquals(1, tabs.getTabCount());
		assertFalse(ordner.exists());
		assertTrue(new Lader().getKästen().isEmpty());
	}
}
