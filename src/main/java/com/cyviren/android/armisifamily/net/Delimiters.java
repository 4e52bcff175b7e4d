/*
 * Supplies the CRLF delimiter, resetting it when the shared array is null or shorter than two
 * bytes; the array itself is returned, not a copy.
 */
package com.cyviren.android.armisifamily.net;

public final class Delimiters
{
    public static byte[] getDelimiter()
    {
        if (delimiter == null ||  delimiter.length < 2)
            delimiter = new byte[]{'\r', '\n'};

        return delimiter;
    }

    private static byte[] delimiter = new byte[]{'\r', '\n'};
}
