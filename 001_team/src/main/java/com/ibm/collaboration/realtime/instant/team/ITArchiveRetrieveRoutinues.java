package com.ibm.collaboration.realtime.instant.team;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Routines for the archive the place logger sends to a place.
 */
public class ITArchiveRetrieveRoutinues
{
	/**
	 * Unpacks the compressed archive of data type 1205 (asked for with data type 205) into the
	 * archive XML bytes. The data is gzip when it starts with the gzip magic bytes, zlib
	 * (java.util.zip.Deflater) otherwise. Data that cannot be unpacked throws
	 * IllegalArgumentException.
	 */
	public static byte[] decompressArchive(byte[] data)
	{
		try
		{
			InputStream in;
			if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b)
				in = new GZIPInputStream(new ByteArrayInputStream(data));
			else
				in = new InflaterInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			in.close();
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("The archive could not be unpacked: " + e.getMessage(), e);
		}
	}
}
