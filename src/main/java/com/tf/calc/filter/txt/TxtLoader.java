package com.tf.calc.filter.txt;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.txt.CVTxtLoader;
import com.seltatec.io.BinaryInput;

/**
 * CVTxtLoader로부터 상속받음
 * setCellDataThrowable(int row, int col, String paramString)을 재정의함 (enterTextAt
 * 사용)
 */
public class TxtLoader extends CVTxtLoader {
	/**
	 * Constructor (초기화).
	 * 
	 * @param m_book
	 *            doc 정보.
	 * @param tab_sep
	 *            구분자.
	 * @param au_input
	 *            입력 소스.
	 */
	public TxtLoader(CVBook m_book, String tab_sep, BinaryInput au_input) {
		super(m_book, tab_sep, au_input);
	}

	/**
	 * Each cell goes through applyInputWithFlags on the current selection instead of being stored
	 * raw. m_sheet must be a CalcSheet2 or the cast throws.
	 */
	protected void setCellDataThrowable(int row, int col, String paramString) {
		((CalcSheet2) m_sheet).enterTextAt(m_sheet.getSelection(), row, col, paramString, 
				false, null);
	}
}
