/*
 * Holds one card with either a text or an image prompt plus its answer; which prompt is set
 * decides the id that getId builds.
 */
package ixvino;

import java.awt.Image;

public class Kaertchen {
    private String antwort;
    private String anzeige = null;
    private Image image = null;
    
    public Kaertchen(String anzeige, String antwort) {        
    	this.setAnzeige(anzeige);
    	this.setAntwort(antwort);
    }
    
    public Kaertchen(Image image, String antwort) {    	
    	this.setImage(image);
    	this.setAntwort(antwort);
    }

	public String getAntwort() {
		return antwort;
	}

	public void setAntwort(String antwort) {
		this.antwort = antwort;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getAnzeige() {
		return anzeige;
	}

	public void setAnzeige(String anzeige) {
		this.anzeige = anzeige;
	}
	
	/**
	 * True only with an image and no text; a card with both or neither prompt counts as neither
	 * kind.
	 */
	public boolean hasImage() {//macht nur sinn für sinnvolle objekte
    	if (this.image != null && this.anzeige == null) {
    		return true;
    	} else {
    		return false;
    	}
    }

    public boolean hasString() {//macht nur sinn für sinnvolle objekte
    	if (this.anzeige != null && this.image == null) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public String getId() {
    	if(hasImage()) {
    		// Sums width and height, so a 100x50 image with answer Hund gives I150Hund.
    		return "I"+(image.getWidth(null)+image.getHeight(null))+antwort;
    	}else {
    		if(hasString()) {
    			// Prompt Katze with answer cat gives SKatze5cat; any other card yields err.
    			return "S"+anzeige+anzeige.length()+antwort;
    		}else {
    			return "err";
    		}
    	}
    }
}
