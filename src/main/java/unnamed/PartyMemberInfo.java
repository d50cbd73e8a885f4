package unnamed;

/**
 * A party member row (T48, JoinPartyAction): id, name, level and class.
 */
public final class PartyMemberInfo {

	public short id;
	public String name;
	public int level;
	public byte charClass;

	public PartyMemberInfo(int id, String name, int level, int charClass) {
		this.id = (short) id;
		this.name = name;
		this.level = level;
		this.charClass = (byte) charClass;
	}
}
