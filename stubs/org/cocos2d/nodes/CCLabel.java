// Stand-in for the cocos2d engine, which is not to be had here: a node that keeps a line of text.
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
	private String string;

	/**
	 * The font and size are ignored; cocos2d renders the text with them.
	 */
	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.setString(string);
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}
}
