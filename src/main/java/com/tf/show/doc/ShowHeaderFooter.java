/*
 * Plain public fields; a new instance shows nothing, since the booleans start false and the footer
 * text starts null.
 */
package com.tf.show.doc;

/**
 * The header and footer settings of a presentation: what its slides show in their footer.
 */
public class ShowHeaderFooter {
	public boolean slideNumberVisible;
	public boolean dateVisible;
	public boolean footerVisible;
	public String footerText;
}
