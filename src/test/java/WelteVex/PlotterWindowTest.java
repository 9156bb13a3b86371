/*
 * Runs the plotter through StandardTester.main as a user would. Program fills the input fields and
 * presses buttons, click sends a mouse event to the plot, and the tests read back the Lines on the
 * plot and the range fields. StandardTester.mainFrame is static, so closeWindow disposes and
 * clears it after every test and each start opens a new window.
 */
package WelteVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import FenbeTra.Function;
import FenbeTra.Variable;

/** The plotter as a user runs it: its window, Plot, Clear and a click on the plot. */
public class PlotterWindowTest
{
  @After
  public void closeWindow()
  {
    Program.close();
  }

  private static void type(JTextField[] fields, String... texts)
  {
    // Only as many fields as there are texts are set, in screen order f1, f2, x from, x to, y
    // from, y to, and the rest keep their text.
    for (int i = 0; i < texts.length; i++)
      fields[i].setText(texts[i]);
  }

  @Test
  public void startOpensThePlotterWindowOrFillsTheApplet()
  {
    StandardPanel panel = Program.start();
    assertEquals("Standard Plotter", StandardTester.mainFrame.getTitle());
    assertTrue(StandardTester.mainFrame.isShowing() && panel.isShowing());

    Program.close();
    // With mainFrame cleared, the applet form is built directly and must still hold exactly one
    // StandardPanel.
    StandardTester applet = new StandardTester();
    assertEquals(1, Program.find(applet, StandardPanel.class).size());
  }

  @Test
  public void plotDrawsEachFunctionAcrossTheXRangeOneToOne() throws Exception
  {
    StandardPanel panel = Program.start();
    JTextField[] fields = Program.fields(panel);
    type(fields, "x^2/2", "sin(3*x)");
    Program.press(panel, "Plot");

    ArrayList lines = Program.lines(panel);
    assertEquals(2, lines.size());
    Variable x = new Variable("x");
    String[] texts = {"x^2/2", "sin(3*x)"};
    // One pixel in x is the range 2 over the width inside the 10-pixel margins, and the last point
    // may stop up to that far short of 1.
    double pixel = 2.0 / (panel.plotPanel.getWidth() - 20);
    for (int i = 0; i < 2; i++)
    {
      Line line = (Line)lines.get(i);
      Function f = new Function(texts[i]);
      for (Point2D.Double p : line.cartesianPoints)
        assertEquals(f.evaluate(x, p.x), p.y, 1e-9);
      assertEquals(-1, line.getXMin(), 1e-9);
      assertEquals(1, line.getXMax(), pixel);
    }
    // Plot writes the y bounds back to fields 4 and 5. One-to-one makes their span 2·height/width,
    // so a 600 by 400 plot would give about 1.333.
    double yRange = Double.parseDouble(fields[5].getText()) - Double.parseDouble(fields[4].getText());
    assertEquals(2.0 * panel.plotPanel.getHeight() / panel.plotPanel.getWidth(), yRange, 0.002);
  }

  @Test
  public void clearEmptiesThePlot()
  {
    StandardPanel panel = Program.start();
    type(Program.fields(panel), "x^2", "x");
    Program.press(panel, "Plot");
    Program.press(panel, "Clear");
    assertEquals(0, panel.plotPanel.getGraphicsVector().size());
  }

  @Test
  public void plotRefusesCheckedMistakes()
  {
    StandardPanel panel = Program.start();
    JTextField[] fields = Program.fields(panel);

    type(fields, "", "x");
    Program.press(panel, "Plot");
    // A blank first field stops the plot even though the second is fine.
    assertEquals(0, Program.lines(panel).size());

    type(fields, "x*z", "x");
    Program.press(panel, "Plot");
    // The unknown variable z also stops the plot.
    assertEquals(0, Program.lines(panel).size());

    // y from 1 above y to 0 is refused, and the y fields then read -1 and 1 rather than the typed
    // values.
    type(fields, "x^2", "x", "-1", "1", "1", "0");
    Program.press(panel, "Plot");
    assertEquals(0, Program.lines(panel).size());
    assertEquals("-1", fields[4].getText());
    assertEquals("1", fields[5].getText());
  }

  @Test
  public void aCurveWhollyOutsideTheYRangeLeavesTheNextOneDrawn()
  {
    StandardPanel panel = Program.start();
    panel.setFunctionColors(new Color[] {Color.blue, Color.red});
    // Over x from -1 to 1, x+10 stays between 9 and 11, and x^2, in red, must still be drawn.
    type(Program.fields(panel), "x+10", "x^2");
    Program.press(panel, "Plot");
    Plot2DPanel plot = panel.plotPanel;
    assertTrue(Program.count(Program.paint(plot), Color.red, 0, 0, plot.getWidth() - 1,
                             plot.getHeight() - 1) > 100);
  }

  @Test
  public void boundsWrittenBackAfterOneToOneParseAgain()
  {
    StandardPanel panel = Program.start();
    // x from 0 to 2000 gives one-to-one y bounds that are written to the fields. The second Plot
    // must parse that written text again and still draw both curves.
    type(Program.fields(panel), "x^2", "x", "0", "2000");
    Program.press(panel, "Plot");
    assertEquals(2, Program.lines(panel).size());
    Program.press(panel, "Clear");
    Program.press(panel, "Plot");
    assertEquals(2, Program.lines(panel).size());
  }

  private static void click(StandardPanel panel, int x, int y)
  {
    // dispatchEvent delivers the click on this thread, so its crosses exist by the time the call
    // returns.
    panel.plotPanel.dispatchEvent(new MouseEvent(panel.plotPanel, MouseEvent.MOUSE_CLICKED,
                                                 System.currentTimeMillis(), 0, x, y, 1, false));
  }

  @Test
  public void aClickMarksEachFunctionsCriticalPointWithACross()
  {
    StandardPanel panel = Program.start();
    // x^2+y^2-0.5 has its critical point at (0, 0), and the second function at its centre (0.5,
    // 0.25).
    type(Program.fields(panel), "x^2+y^2-0.5", "(x-0.5)^2+(y-0.25)^2");
    click(panel, 100, 100);

    ArrayList crosses = Program.lines(panel);
    assertEquals(2, crosses.size());
    double[][] expected = {{0, 0}, {0.5, 0.25}};
    for (int i = 0; i < 2; i++)
    {
      CrossGraphicsObject cross = (CrossGraphicsObject)crosses.get(i);
      assertEquals(expected[i][0], cross.cartesianPoints[0].x, 1e-6);
      assertEquals(expected[i][1], cross.cartesianPoints[0].y, 1e-6);
    }

    // Newton stops on a singular Jacobian at the clicked point. It is marked for the function
    // whose partials both vanish there, and not for the one whose y partial is 1.
    Point2D.Double clicked = panel.screenToCartesianPoint(100, 100);
    // The brackets around the clicked x keep a negative value readable after the minus sign.
    String valley = "(x-(" + clicked.x + "))^2";
    type(Program.fields(panel), valley, valley + "+y");
    click(panel, 100, 100);
    crosses = Program.lines(panel);
    assertEquals(3, crosses.size());
    assertEquals(clicked, ((Line)crosses.get(2)).cartesianPoints[0]);
  }

  @Test
  public void aClickWithNoCriticalPointInRangeMarksNothing()
  {
    StandardPanel panel = Program.start();
    type(Program.fields(panel), "x+y", "x-y");
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.err is captured to read the message, and the finally block puts it back even if the
    // click throws.
    System.setErr(new PrintStream(printed, true));
    try
    {
      click(panel, 100, 100);
    }
    finally
    {
      System.setErr(err);
    }
    assertEquals(0, Program.lines(panel).size());
    // x+y and x-y have constant partials, so they have no critical point anywhere.
    assertTrue(printed.toString().contains("No extrema"));
  }
}
