package com.quaberix.flexcoder2.items;

/**
 * Turns a boolean into the "true"/"false" string that actions return as their result.
 */
public final class ResultUtil
{
	public static String fromBoolean(boolean value)
	{
		return value ? "true" : "false";
	}
}
