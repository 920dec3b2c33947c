/*
 * Maps each QrMode constant, by its ordinal, to a case number from 1 to 4. Each assignment has its
 * own NoSuchFieldError guard, so a constant missing at run time leaves its slot at 0 and the other
 * assignments still run.
 */
package qr.mode;

import qrcode.QrMode;

public abstract class QrModeOrdinalMap
{
	// Case index for each mode, looked up by the mode's ordinal
	public static final int[] caseByOrdinal = new int[QrMode.values().length];

	static
	{
		try
		{
			caseByOrdinal[QrMode.NUMERIC.ordinal()] = 1;
		}
		catch( NoSuchFieldError e ) { }
		try
		{
			caseByOrdinal[QrMode.ALPHANUMERIC.ordinal()] = 2;
		}
		catch( NoSuchFieldError e ) { }
		try
		{
			caseByOrdinal[QrMode.BYTE.ordinal()] = 3;
		}
		catch( NoSuchFieldError e ) { }
		try
		{
			caseByOrdinal[QrMode.KANJI.ordinal()] = 4;
		}
		catch( NoSuchFieldError e ) { }
	}
}
