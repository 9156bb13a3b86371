/*
 * Starts the plotter either as an applet or as a standalone window, showing a 550 by 600 panel
 * that holds a StandardPanel. The static mainFrame chooses the mode: main creates the Frame before
 * constructing the tester, so the constructor fills and shows that window. Under an applet host,
 * mainFrame is still null when the constructor runs, so the panel goes into the applet itself.
 */
package WelteVex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class StandardTester extends Applet
{

  public static Frame mainFrame;

  /**
   * Runs after the constructor, so clearing mainFrame here does not change how this instance was
   * built.
   */
  public void init()
  {
    mainFrame = null;
  }

  public StandardTester()
  {
    StandardTesterPanel mainPanel =
      new StandardTesterPanel();

    // Run as a standalone frame when started from main, otherwise as an applet
    if (mainFrame != null)
    {
      mainFrame.add(mainPanel);
      mainFrame.setTitle("Standard Plotter");
      mainFrame.pack();
      mainFrame.addWindowListener(
                new WindowAdapter()
                {
                  // Closing the window ends the whole JVM.
                  public void windowClosing(WindowEvent e)
                  {
                    System.exit(0);
                  }
                }
              );
      mainFrame.setVisible(true);
    }
    else
    {
      this.add(mainPanel);
    }
  }

  public static void main(String[] args)
  {
    mainFrame = new Frame();
    new StandardTester();
  }

  class StandardTesterPanel extends Panel
  {
    BorderLayout borderLayout1 = new BorderLayout();

    public StandardTesterPanel()
    {
      try
      {
        jbInit();
      }
      catch(Exception e)
      {
        // A failure in jbInit is only printed, and the panel is still added, possibly without its
        // content.
        e.printStackTrace();
      }
    }

    private void jbInit() throws Exception
    {
      this.setLayout(borderLayout1);
      this.setSize(new Dimension(550, 600));
      StandardPanel standardPanel =
        new StandardPanel(2);
      Dimension dim = this.getSize();
      // Gives the StandardPanel the full 550 by 600 size set just above.
      standardPanel.setSize(dim.width, dim.height);
      // A click on the plot marks each function's critical point nearest to it.
      standardPanel.addPanelMouseListener(new StandardPanel.FindCritPointListener(standardPanel));
      this.add(standardPanel);
    }
  }
}
