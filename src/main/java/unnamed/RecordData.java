/*
 * Holds a record's code, title, text, level, kind and count, starting with empty strings and
 * zeros.
 */
package unnamed;

public final class RecordData
{
  public short  code;
  public String title;
  public String text;
  
  public byte   level;
  
  public byte   kind;
  
  public int    count;
  
  private int   instances;
  
  public RecordData()
  {
    title = "";
    text = "";
    instances++;
    level = 0;
    count = 0;
  }
}
