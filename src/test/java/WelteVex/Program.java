package WelteVex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * Starts the plotter as a user does, and reaches the parts of its window that a user types into,
 * presses and looks at.
 */
class Program
{
  static StandardPanel start()
  {
    StandardTester.main(new String[0]);
    return (StandardPanel)find(StandardTester.mainFrame, StandardPanel.class).get(0);
  }

  static void close()
  {
    if (StandardTester.mainFrame != null)
      StandardTester.mainFrame.dispose();
    StandardTester.mainFrame = null;
  }

  static ArrayList find(Component component, Class type)
  {
    ArrayList found = new ArrayList();
    if (type.isInstance(component))
      found.add(component);
    if (component instanceof Container)
      for (Component child : ((Container)component).getComponents())
        found.addAll(find(child, type));
    return found;
  }

  /** The input fields in their order on screen: f1, f2, x from, x to, y from, y to. */
  static JTextField[] fields(StandardPanel panel)
  {
    Component input = (Component)find(panel, StandardInputPanel.class).get(0);
    return (JTextField[])find(input, JTextField.class).toArray(new JTextField[0]);
  }

  static void press(StandardPanel panel, String buttonText)
  {
    for (Object button : find(panel, AbstractButton.class))
      if (((AbstractButton)button).getText().equals(buttonText))
        ((AbstractButton)button).doClick();
  }

  /** The Lines on the plot, in the order they were added. */
  static ArrayList lines(StandardPanel panel)
  {
    ArrayList lines = new ArrayList();
    GraphicsVector objects = panel.plotPanel.getGraphicsVector();
    for (int i = 0; i < objects.size(); i++)
      if (objects.getGraphicsObject(i) instanceof Line)
        lines.add(objects.getGraphicsObject(i));
    return lines;
  }

  static BufferedImage paint(Plot2DPanel plot)
  {
    BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(),
                                            BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    plot.paint(g);
    g.dispose();
    return image;
  }

  static int count(BufferedImage image, Color color, int x0, int y0, int x1, int y1)
  {
    int n = 0;
    for (int x = x0; x <= x1; x++)
      for (int y = y0; y <= y1; y++)
        if (image.getRGB(x, y) == color.getRGB())
          n++;
    return n;
  }
}
