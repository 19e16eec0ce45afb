/*
 * An IOException holding the page whose static background image is missing; its text names that
 * background.
 */
package co.ralbedex.sdk.player.exceptions;

import co.ralbedex.sdk.player.models.Page;

import java.io.IOException;

public class PageBackgroundNotFoundExcption extends IOException {
	
	private static final long serialVersionUID = -5082217740133711213L;

	private Page page;
	
	public PageBackgroundNotFoundExcption( Page page ) {
		this.page = page;
	}
	
	public String toString() {
		return "The comic page static image background " + page.getBackground() + " cannot be found.";
	}
	
}
