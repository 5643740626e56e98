/*
 * Stand-in for the browser and the web server that host the applet gfm.pflow.gfmParticleFlowApplet:
 * no applet host runs on JDK 17. It serves a code base folder (the build's classes folder) over
 * http on 127.0.0.1 at a free port, gives the applet an AppletStub and an AppletContext whose
 * code and document base are that server, and shows the applet in a frame. showDocument prints
 * the URL it was asked to open.
 */
package gfm.host;

import com.sun.net.httpserver.HttpServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class gfmAppletHost implements AppletStub, AppletContext
{
   protected HttpServer server;
   protected URL codeBase;
   protected Applet applet;
   protected Map<String, InputStream> streams = new HashMap<String, InputStream>();

   // serve the files of folder at http://127.0.0.1:port/
   public gfmAppletHost(final File folder) throws IOException
   {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      server.createContext("/", exchange -> {
         File file = new File(folder, exchange.getRequestURI().getPath());
         if(file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath()))
         {
            exchange.sendResponseHeaders(200, file.length());
            try(OutputStream out = exchange.getResponseBody()) {Files.copy(file.toPath(), out);}
         }
         else
         {
            exchange.sendResponseHeaders(404, -1);
         }
         exchange.close();
      });
      server.start();
      codeBase = new URL("http", "127.0.0.1", server.getAddress().getPort(), "/");
   }

   // give the applet this stub, start it, and show it in a frame that stops the host when closed
   public void show(Applet applet)
   {
      this.applet = applet;
      applet.setStub(this);
      Frame frame = new Frame("Applet host: " + applet.getClass().getName());
      frame.add(applet);
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {System.exit(0);}
      });
      applet.init();
      frame.setSize(360, 80);
      frame.setVisible(true);
      applet.start();
   }

   public void stop() {server.stop(0);}

   public static void main(String[] args) throws Exception
   {
      File folder = new File(args.length > 0 ? args[0] : "target/classes");
      String name = args.length > 1 ? args[1] : "gfm.pflow.gfmParticleFlowApplet";
      gfmAppletHost host = new gfmAppletHost(folder);
      System.out.println("Serving " + folder + " at " + host.codeBase);
      host.show((Applet) Class.forName(name).getDeclaredConstructor().newInstance());
   }

   // AppletStub
   public void appletResize(int width, int height) {}
   public AppletContext getAppletContext() {return this;}
   public URL getCodeBase() {return codeBase;}
   public URL getDocumentBase() {return codeBase;}
   /**
    * Every name gives null here; a browser gives the value of the applet tag's param of that name.
    */
   public String getParameter(String name) {return null;}
   public boolean isActive() {return true;}

   // AppletContext
   public Applet getApplet(String name) {return null;}
   public Enumeration<Applet> getApplets() {return Collections.enumeration(Collections.singletonList(applet));}
   public AudioClip getAudioClip(URL url) {return null;}
   public Image getImage(URL url) {return Toolkit.getDefaultToolkit().createImage(url);}
   public InputStream getStream(String key) {return streams.get(key);}
   public Iterator<String> getStreamKeys() {return streams.keySet().iterator();}
   public void setStream(String key, InputStream stream) {streams.put(key, stream);}
   public void showDocument(URL url) {System.out.println("showDocument " + url);}
   public void showDocument(URL url, String target) {System.out.println("showDocument " + url + " " + target);}
   public void showStatus(String status) {System.out.println(status);}
}
