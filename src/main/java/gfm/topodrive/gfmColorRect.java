/*
 * A small fixed-size canvas that fills itself with one color inside a black outline and repaints
 * whenever setColor changes that color.
 */
package gfm.topodrive;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/************************************************************************
 * A swatch showing one property color in gfmPropertiesDialog.
 ***********************************************************************/

public class gfmColorRect extends Canvas {

   protected Color color = Color.white;

   public Dimension getPreferredSize() {
      return new Dimension(40, 20);
   }
   public void paint(Graphics g) {
      g.setColor(color);
      // Width and height less one keep the outline, which drawRect spans one pixel wider than
      // given, inside the canvas.
      g.fillRect(0, 0, getSize().width-1, getSize().height-1);
      g.setColor(Color.black);
      g.drawRect(0, 0, getSize().width-1, getSize().height-1);
   }
   public void setColor(Color color) {
      this.color = color;
      repaint();
   }
}
