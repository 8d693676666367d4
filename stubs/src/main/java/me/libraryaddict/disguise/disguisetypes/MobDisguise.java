// Stand-in for LibsDisguises' mob disguise.
package me.libraryaddict.disguise.disguisetypes;

public class MobDisguise extends Disguise {
	public MobDisguise(DisguiseType type, boolean adult) {
		super(type);
	}
}
