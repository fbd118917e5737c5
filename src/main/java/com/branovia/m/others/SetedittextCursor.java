/*
 * Moves an EditText's caret to the end of its current text.
 */
package com.branovia.m.others;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

/**
 * 把输入框的光标移到文字末尾
 */
public class SetedittextCursor {

	public static void SetEdittextSelector(EditText editText) {
		Editable text = editText.getText();
		// Equal start and end give a caret, not a selected range; empty text puts it at 0.
		Selection.setSelection(text, text.length());
	}
}
