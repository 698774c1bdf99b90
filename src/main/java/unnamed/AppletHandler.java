/*
 * Mirrors Applet's lifecycle and paint methods, plus supplyApplet to receive the Applet itself.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Graphics;

interface AppletHandler {
   void stop();

   void supplyApplet(Applet applet);

   void destroy();

   void paint(Graphics graphics);

   void update(Graphics graphics);

   void start();

   void init();
}
