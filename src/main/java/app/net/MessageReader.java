/*
 * Splits a reply into its fields at each '~', one per call, keeping its place in position. Past
 * the last field nextString returns an empty string, and nextInt parses the next field.
 */
package app.net;

// Reads the '~'-separated fields of a reply one after another
public class MessageReader
{

  private String text;
  private int position=0;


  public MessageReader(String text)
  {
    this.text=text;
  }


  public String nextString()
  {
    if ( position>text.length() )
    {
      return "";
    }
    int end=text.indexOf( '~', position );
    if ( end<0 )
    {
      end=text.length();
    }
    String field=text.substring( position, end );
    position=end+1;
    return field;
  }


  public int nextInt()
  {
    return Integer.parseInt( nextString() );
  }


}
