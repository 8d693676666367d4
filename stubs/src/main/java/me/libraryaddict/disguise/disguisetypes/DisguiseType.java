// Stand-in for LibsDisguises' disguise types: the one this plugin uses.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	WITHER_SKELETON
}
