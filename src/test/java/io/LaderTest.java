/*
 * Writes card and info files into a JUnit temporary directory and checks what Lader reads back.
 * Cards whose stored id disagrees with their lines, and empty card files, are expected to be
 * skipped. A box name is expected to come from info.txt.
 */
package io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixvino.Kaertchen;

public class LaderTest {

	@TempDir
	Path dir;

	@Test
	public void karteMitFalscherIdWirdÜbersprungen() throws Exception {
		Path karten = Files.createDirectories(dir.resolve("Tiere/kärtchen"));
		Files.writeString(karten.resolve("kSHund4dog"), "SHund4dog\nHund\ndog\n");
		// Anzeige "Katze" has length 5, so this card's id is "SKatze5cat", not the stored
		// "SKatze5Kater"; only the Hund card should load.
		Files.writeString(karten.resolve("kSKatze5cat"), "SKatze5Kater\nKatze\ncat\n");
		Files.writeString(karten.resolve("kLeer"), "");
		Lader lader = new Lader(dir.toFile());
		List<Kaertchen> geladen = lader.ladeKärtchen(dir.resolve("Tiere").toFile());
		assertEquals(1, geladen.size());
		assertEquals("Hund", geladen.get(0).getAnzeige());
	}

	@Test
	public void kastenOhneNamenszeileHeisstFehler() throws Exception {
		Files.createDirectories(dir.resolve("Tiere"));
		Files.writeString(dir.resolve("Tiere/info.txt"), "farbe=blau\n");
		Files.createDirectories(dir.resolve("Obst"));
		// Expects the first name line to win, split at its first "=" only.
		Files.writeString(dir.resolve("Obst/info.txt"), "farbe=rot\n\nname=Obst=Früchte\nname=Gemüse\n");
		Lader lader = new Lader(dir.toFile());
		assertEquals("fehler", lader.getKastenName(new File(dir.toFile(), "Tiere")));
		assertEquals("Obst=Früchte", lader.getKastenName(new File(dir.toFile(), "Obst")));
	}
}
