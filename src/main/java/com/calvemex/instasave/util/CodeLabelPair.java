/*
 * Pairs an integer code with its text label.
 */
package com.calvemex.instasave.util;

class CodeLabelPair {

	int code;
	String label;

	CodeLabelPair(int code, String label) {
		this.code = code;
		this.label = label;
	}
}
