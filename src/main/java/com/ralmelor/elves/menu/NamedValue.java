/*
 * Pairs a text label with an integer count in two public fields.
 */
package com.ralmelor.elves.menu;

public class NamedValue {
	public String label;
	public int count;

	public NamedValue(String label, int count) {
		super();
		this.label = label;
		this.count = count;
	}
}
