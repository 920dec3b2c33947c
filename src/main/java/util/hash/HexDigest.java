/*
 * Creates one MessageDigest when the class loads and reuses it for every call; if the lookup fails
 * it stays null and toHexDigest returns an empty string for all input. Input is encoded as UTF-8
 * and hashed under a class-wide lock, and each digest byte is written as two characters from
 * hexChars.
 */
package util.hash;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * Computes hex-encoded message digests of strings
 */
public abstract class HexDigest
{
	public final static MessageDigest digest;
	public final static char[] hexChars = {};
	
	static
	{
		MessageDigest tmpDigest = null;
		try
		{	
			tmpDigest = MessageDigest.getInstance("");
		}
		catch( NoSuchAlgorithmException e ) { }
		digest = tmpDigest;
	}

	public static String toHexDigest( String inputString ) {

		// Null or empty input also returns an empty string without using the digest.
		if(digest != null && !TextUtils.isEmpty(inputString))
		{
			byte[] inputBytes = inputString.getBytes(Charset.forName("UTF-8"));
			byte[] byteBuffer;
			// The digest instance is shared, so access to it is serialised
			synchronized( HexDigest.class )
			{
				byteBuffer = digest.digest( inputBytes );
			}
			String resultString = null;
			
			// An empty digest result leaves resultString null, so a caller can get null here
			// instead of the empty string.
			if( byteBuffer != null && byteBuffer.length != 0)
			{
				// Two characters per byte, so a 20-byte digest gives 40.
				final int resultStringLength = byteBuffer.length << 1;
				
				char[] resultBuffer = new char[resultStringLength];
				int index = 0;
				
				// Masking before the shift keeps a negative byte's sign bits out of the index, so
				// byte 0xA7 (-89) gives indices 10 and then 7.
				for( byte byteValue : byteBuffer )
				{
					// High nibble first, then low nibble
					resultBuffer[index++] = hexChars[ (byteValue & 0xF0) >> 4 ];
					resultBuffer[index++] = hexChars[ (byteValue & 0x0F) ];
				}

				resultString = new String( resultBuffer );
			}

			return resultString;
		}
		return "";
	}
}
