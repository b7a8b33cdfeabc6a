/*
 * Drives a box tab through its buttons against data/ written by Schreiber: adding text and image
 * cards through KaertchenMacher, removing the selected card with its files, and a quiz in
 * AbfrageFenster. Buttons that open a modal dialog are clicked through klick. The returned
 * FutureTask is awaited only after the dialog has been answered, because the click returns only
 * when that dialog closes.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import ixvino.Kasten;
import ixvino.Kaertchen;

public class KastenTabTest extends Bedienung {

	@Test
	public void hinzufügenMachtTextUndBildKarten() throws Exception {
		speichere("Tiere", "Tiere");
		File bild = new File("apfel.png");
		// bildKarte makes a 3x2 image, so a card from this file gets id "I" + (3+2) + antwort,
		// here "I5Apfel".
		ImageIO.write((BufferedImage) bildKarte("").getImage(), "png", bild);
		KastenTab tab = öffne(starte(), "Tiere");
		Kasten kasten = tab.getKasten();

		FutureTask<Void> hinzu = klick(knopf(tab, "Hinzufügen"));
		KaertchenMacher macher = warte(KaertchenMacher.class);
		List<JTextField> felder = alle(macher, JTextField.class);
		edt(() -> {
			felder.get(0).setText("Hund");
			// The answer is trimmed to "dog", and "Hund" has length 4, giving id "SHund4dog".
			felder.get(1).setText(" dog ");
			knopf(macher, "OK").doClick();
		});
		// Completes only after the dialog disposes, since the click blocks in the modal dialog.
		hinzu.get(10, TimeUnit.SECONDS);
		assertEquals("SHund4dog", kasten.getKarten().get(0).getId());

		// Abbruch fügt nichts hinzu.
		hinzu = klick(knopf(tab, "Hinzufügen"));
		KaertchenMacher abbruch = warte(KaertchenMacher.class);
		edt(knopf(abbruch, "Abbruch")::doClick);
		hinzu.get(10, TimeUnit.SECONDS);
		assertEquals(1, kasten.getKarten().size());

		// Als Bild: ein fehlender Pfad oder eine Datei, die kein Bild ist, lässt den Dialog offen,
		// "..." wählt die Datei.
		Files.writeString(Path.of("kein.png"), "kein Bild");
		hinzu = klick(knopf(tab, "Hinzufügen"));
		KaertchenMacher bildMacher = warte(KaertchenMacher.class);
		List<JTextField> bildFelder = alle(bildMacher, JTextField.class);
		edt(() -> {
			knopf(bildMacher, "als Bild").doClick();
			// The first OK fails because the file is missing, the second because kein.png holds
			// text that ImageIO cannot read as an image; both leave the dialog open.
			bildFelder.get(0).setText("fehlt.png");
			bildFelder.get(1).setText("Apfel");
			knopf(bildMacher, "OK").doClick();
			bildFelder.get(0).setText("kein.png");
			knopf(bildMacher, "OK").doClick();
		});
		assertTrue(bildMacher.isShowing());
		// The chooser is modal too, so its button is clicked later and awaited after
		// approveSelection.
		FutureTask<Void> wahl = klick(knopf(bildMacher, "..."));
		JFileChooser chooser = warte(JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(bild.getAbsoluteFile());
			chooser.approveSelection();
		});
		wahl.get(10, TimeUnit.SECONDS);
		edt(knopf(bildMacher, "OK")::doClick);
		hinzu.get(10, TimeUnit.SECONDS);
		assertEquals("I5Apfel", kasten.getKarten().get(1).getId());
		assertEquals(2, liste(tab).getModel().getSize());
		assertEquals(kasten.getKarten().get(1), liste(tab).getModel().getElementAt(1));
	}

	@Test
	public void entfernenNimmtDieGewählteKarteMitIhrenDateien() throws Exception {
		File ordner = speichere("Tiere", "Tiere", new Kaertchen("Hund", "dog"), bildKarte("Apfel"));
		KastenTab tab = öffne(starte(), "Tiere");
		JList<Kaertchen> liste = liste(tab);

		// Ohne Auswahl geschieht nichts.
		edt(knopf(tab, "Entfernen")::doClick);
		assertEquals(2, liste.getModel().getSize());

		// List order is not assumed; the image card's index is looked up.
		int bild = liste.getModel().getElementAt(0).hasImage() ? 0 : 1;
		edt(() -> liste.setSelectedIndex(bild));
		edt(knopf(tab, "Entfernen")::doClick);
		assertEquals(1, liste.getModel().getSize());
		assertEquals("SHund4dog", tab.getKasten().getKarten().get(0).getId());
		assertEquals(1, tab.getKasten().getKarten().size());
		// Removal is expected to delete both the card file k+id and the image file i+id.
		assertFalse(new File(ordner, "kärtchen/kI5Apfel").exists());
		assertFalse(new File(ordner, "bilder/iI5Apfel").exists());
		assertTrue(new File(ordner, "kärtchen/kSHund4dog").exists());
	}

	@Test
	public void abfragenZeigtJedeKarteEinmalUndZähltRichtigUndFalsch() throws Exception {
		speichere("Tiere", "Tiere", new Kaertchen("Hund", "dog"), bildKarte("Apfel"));
		KastenTab tab = öffne(starte(), "Tiere");
		FutureTask<Void> abfrage = klick(knopf(tab, "Abfragen"));
		AbfrageFenster fenster = warte(AbfrageFenster.class);
		List<JLabel> labels = alle(fenster, JLabel.class);
		JTextField feld = alle(fenster, JTextField.class).get(0);
		List<String> gezeigt = new ArrayList<>();
		FutureTask<Void> weiter = null;
		for (int i = 0; i < 2; i++) {
			// Cards come in no fixed order, so each round reads whether the first label shows an
			// icon or text.
			boolean bild = labels.get(0).getIcon() != null;
			gezeigt.add(bild ? "Bild" : labels.get(0).getText());
			assertEquals("", labels.get(1).getText());
			// Das Bild wird falsch beantwortet, der Text richtig.
			edt(() -> {
				feld.setText(bild ? "Birne" : "dog");
				knopf(fenster, "Check").doClick();
			});
			assertEquals(bild ? "Apfel" : "dog", labels.get(1).getText());
			assertEquals(bild ? Color.RED : Color.GREEN, labels.get(1).getForeground());
			assertFalse(knopf(fenster, "Check").isEnabled());
			// Weiter after the last card opens the result message, so only the first click is
			// awaited here; the second finishes after antworte closes the message.
			weiter = klick(knopf(fenster, "Weiter"));
			if (i == 0) {
				weiter.get(10, TimeUnit.SECONDS);
			}
		}
		// Sorted because the quiz order is not fixed.
		assertEquals(List.of("Bild", "Hund"), gezeigt.stream().sorted().toList());
		String ergebnis = (String) antworte(null, JOptionPane.OK_OPTION).getMessage();
		weiter.get(10, TimeUnit.SECONDS);
		abfrage.get(10, TimeUnit.SECONDS);
		// One wrong image answer and one right text answer give one of each.
		assertTrue(ergebnis.contains("Richtige Antworten:</td><td>1</td>"));
		assertTrue(ergebnis.contains("Falsche Antworten:</td><td>1</td>"));
		assertFalse(fenster.isShowing());
	}
}
