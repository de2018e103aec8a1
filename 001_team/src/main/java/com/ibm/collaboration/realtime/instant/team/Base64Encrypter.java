package com.ibm.collaboration.realtime.instant.team;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Turns a value into Base64 text for the settings file and back. ITCSettings keeps the proxy
 * password this way.
 */
public class Base64Encrypter
{
	public String encrypt(String value)
	{
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Text that is not Base64 throws IllegalArgumentException.
	 */
	public String decrypt(String value)
	{
		return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
	}
}
