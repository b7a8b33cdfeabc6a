/*
 * Checks that KaertchenMacher.main prints true after OK and false after Abbruch.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class KaertchenMacherTest extends Bedienung {

	/** Startet den Dialog allein über main, drückt den Knopf und gibt aus, was main schrieb. */
	private static String mainMit(String knopfText) throws Exception {
		PrintStream alt = System.out;
		ByteArrayOutputStream aus = new ByteArrayOutputStream();
		System.setOut(new PrintStream(aus, true));
		try {
			// main blocks in the modal dialog, so it runs on its own thread while this one finds
			// the dialog and clicks on the EDT.
			Thread t = new Thread(() -> KaertchenMacher.main(new String[0]));
			t.start();
			KaertchenMacher macher = warte(KaertchenMacher.class);
			edt(knopf(macher, knopfText)::doClick);
			t.join(10000);
		} finally {
			System.setOut(alt);
		}
		return aus.toString().trim();
	}

	@Test
	public void mainGibtAusObOkGedrücktWurde() throws Exception {
		// OK succeeds with empty fields, since only image mode can keep the dialog open.
		assertEquals("true", mainMit("OK"));
		assertEquals("false", mainMit("Abbruch"));
	}
}
