/*
 * Holds one of three contents (wrapped text lines, a single glyph, or an image) and sizes the
 * widget to fit it. Each setter clears the other two contents, so paint draws only the latest one,
 * at the origin using the widget's anchor.
 */
package app.ui;

import javax.microedition.lcdui.Image;

/* Word wrapped text, a single character or an image drawn on the Canvas
*/
public class TextLabel extends Widget
{

  private String[] lines=null;
  private int fontId;
  private Image image=null;

  protected int lineSpacing=0;


  public TextLabel(String label,int width,int fontIndex)
  {
    setText(fontIndex,label,width);
  }


  public TextLabel(String label,int width,int fontIndex,int lineSpacing)
  {
    // Set before setText so that the computed height already includes the spacing.
    this.lineSpacing=lineSpacing;
    setText(fontIndex,label,width);
  }


  public TextLabel(int label_index, int fontIndex)
  {
    setChar(label_index,fontIndex);
  }
  
  
  public TextLabel(Image image)
  {
    setImage( image );
  }
  
  
  public void setText(int fontIndex,String label,int width)
  {
    this.fontId=fontIndex;
    lines=DrawContext.wrapText( fontIndex, label, width );
    charIndex=( -1 );
    image=null;

    int totalLines=1;
    // If wrapping yields no lines, the requested width is kept and the height is one font line.
    if ( lines!=null )
    {
      totalLines=lines.length;
      this.width=0;
      for ( int i=0 ;i<lines.length; i++ )
      {
        int w=DrawContext.stringWidth( lines[i], fontIndex );
        if ( w>this.width )
        {
          this.width=w;
        }
      }
    } else {
      this.width=width;
    }
    // Example: 3 lines with font height 10 and spacing 2 give 3*10+2*2=34.
    height=totalLines*DrawContext.images[fontIndex].getHeight()+(totalLines-1)*lineSpacing;
  }


  public void setChar(int charIndex, int fontIndex)
  {
    this.fontId=fontIndex;
    this.charIndex=charIndex;
    lines=null;
    image=null;
    // One glyph cell: the font image width divided by the alphabet length.
    width=DrawContext.images[fontIndex].getWidth()/DrawContext.alphabets[fontIndex].length();
    height=DrawContext.images[fontIndex].getHeight();
  }
  
  
  public void setImage(Image image)
  {
    this.image=image;
    lines=null;
    charIndex=( -1 );
    width=image.getWidth();
    height=image.getHeight();
  }
  
  
  public void setLineSpacing(int lineSpacing)
  {
    this.lineSpacing=lineSpacing;
    // Only text mode has several lines, so glyph and image heights are left alone.
    if ( lines!=null )
    {
      height=lines.length*DrawContext.images[fontId].getHeight()+(lines.length-1)*this.lineSpacing;
    }
  }
  

  public int getLineSpacing()
  {
    return lineSpacing;
  }
  

  public void paint()
  {
    if ( lines!=null )
    {
      DrawContext.drawLines( this.fontId, lines, 0, 0, lineSpacing, anchor );
    }
    if ( charIndex>( -1 ) )
    {
      DrawContext.drawChar( this.fontId, charIndex, 0, 0, anchor );
    }
    if ( image!=null )
    {
      DrawContext.graphics.drawImage( image, 0, 0, anchor );
    }
  }


}
