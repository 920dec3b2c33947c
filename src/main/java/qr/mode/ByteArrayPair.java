/*
 * Holds two byte arrays in final fields, stored as given, not copied.
 */
package qr.mode;

public final class ByteArrayPair
{
	public final byte[] first, second;

	public ByteArrayPair( byte[] _first, byte[] _second )
	{
		this.first = _first;
		this.second = _second;
	}
}
