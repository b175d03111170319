/*
 * Maps the profile strings sent by the server to constants, with UNKNOWN for anything
 * unrecognised.
 */
package com.draralor.contenedor.model.mitelcel;

public enum UserProfile
{
	PREPAGO("PREPAGO"),
	MASIVO("MASIVO"),
	MIX("MASIVOMIX"),
	CORP("CORPO"),
	EMPLEADO("EMPLEADO"),
	ASIGNADO("ASIGNADOS"),
	UNKNOWN("");

	private String value;

	UserProfile(String aValue)
	{
		value = aValue;
	}

	public String getValue()
	{
		return value;
	}

	public boolean valueEquals(String aValue)
	{
		return value.equals(aValue);
	}

	/**
	 * Checks the constants in declaration order. Null, or any unmatched string such as a lowercase
	 * "prepago", returns UNKNOWN because equals is case-sensitive.
	 */
	public static UserProfile profileFromString(String aValue)
	{
		return PREPAGO.valueEquals(aValue) ? PREPAGO :
			   MASIVO.valueEquals(aValue)  ? MASIVO  :
			   MIX.valueEquals(aValue)     ? MIX     :
			   CORP.valueEquals(aValue)    ? CORP    :
			   EMPLEADO.valueEquals(aValue) ? EMPLEADO :
			   ASIGNADO.valueEquals(aValue) ? ASIGNADO :
										   UNKNOWN;
	}

	/**
	 * Returns the wire value, so MIX prints as "MASIVOMIX" and CORP as "CORPO".
	 */
	@Override
	public String toString()
	{
		return value;
	}
}
