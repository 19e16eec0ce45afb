/*
 * Maps text to one of two build types, ignoring case; null, empty or unmatched text throws
 * IllegalArgumentException.
 */
package co.ralbedex.sdk;

public enum BuildType{
	DEVELOPMENT, PRODUCTION;
	public static BuildType getInstanceFromString(String buildTypeString){
		if(buildTypeString == null || "".equals(buildTypeString))throw new IllegalArgumentException("null or invalid buildTypeString");
		BuildType result = null;
		// toString gives the constant name, so "production" matches PRODUCTION.
		if(buildTypeString.equalsIgnoreCase(DEVELOPMENT.toString())){result = DEVELOPMENT;}
		else if(buildTypeString.equalsIgnoreCase(PRODUCTION.toString())){result = PRODUCTION;}
		else {
			throw new IllegalArgumentException("null or invalid buildTypeString");
		}
		return result;
	}
}
