/*
 * Input filter for the exchange code field. NumberKeyListener drops every typed or pasted
 * character that is not in CODE_CHARS, while the text input type still brings up a full keyboard
 * rather than a number pad.
 */
package com.belletra.jsbc.exchange;

import android.text.InputType;
import android.text.method.NumberKeyListener;

// 兑换码输入: 只接受字母和数字
class CodeKeyListener extends NumberKeyListener {
	private static final char[] CODE_CHARS =
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	CodeKeyListener() {
	}

	@Override
	protected char[] getAcceptedChars() {
		return CODE_CHARS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
