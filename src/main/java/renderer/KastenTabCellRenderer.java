/*
 * Shows each card in a JList as a single line of text, using a DefaultListCellRenderer for the
 * look.
 */
package renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import ixvino.Kaertchen;

public class KastenTabCellRenderer implements ListCellRenderer<Kaertchen> {
	
	private DefaultListCellRenderer renderer;
	
	public KastenTabCellRenderer (){
		renderer = new DefaultListCellRenderer();
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends Kaertchen> list, Kaertchen value, int index,
			boolean isSelected, boolean cellHasFocus) {
		
		// An image card shows only its answer, while a text card shows "question, answer", for
		// example "Hund, dog".
		return renderer.getListCellRendererComponent(list, value.hasImage()?value.getAntwort():value.getAnzeige()+", "+value.getAntwort(), index, isSelected, cellHasFocus);
	}

}
