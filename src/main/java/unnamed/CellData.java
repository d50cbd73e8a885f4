/*
 * Plain record of one cell: a type byte plus position and size.
 */
package unnamed;

public final class CellData {

	public byte type;
	public short x;
	public short y;
	public short width;
	public short height;
}
