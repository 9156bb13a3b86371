/*
 * Drives a StandardPanel as an embedding program would, through its add, set and remove graphics
 * calls. It then checks the objects left in the plot's GraphicsVector and the pixels of an
 * off-screen paint. The helpers work together: at builds Cartesian points, screen maps them to
 * pixels with the panel's own mapping so the probes follow it, image paints the current plot, and
 * count reads one colour in a box. The first test shows the default x range runs from -1 to 1, and
 * the pixel probes of the other tests depend on that.
 */
package WelteVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import FormattedComponents.FormattedLabel;

/** Another program drawing on an embedded StandardPanel through its own calls. */
public class DrawingTest
{
  /**
   * JUnit makes a new instance for each test, so each one starts with an empty plot and default
   * bounds.
   */
  private final StandardPanel panel = new StandardPanel(2);
  private final Plot2DPanel plot = panel.plotPanel;

  private static Point2D.Double at(double x, double y)
  {
    return new Point2D.Double(x, y);
  }

  private Line last()
  {
    GraphicsVector objects = plot.getGraphicsVector();
    // The newest object is last, and the cast fails the test if it is not a Line.
    return (Line)objects.getGraphicsObject(objects.size() - 1);
  }

  private BufferedImage image()
  {
    return Program.paint(plot);
  }

  private int countAll(BufferedImage image, Color color)
  {
    // Both box ends are inclusive, so this covers every pixel.
    return Program.count(image, color, 0, 0, image.getWidth() - 1, image.getHeight() - 1);
  }

  private Point2D.Double screen(double x, double y)
  {
    return panel.cartesianToScreenPoint(x, y);
  }

  /** Every point of the line satisfies the curve, a function of the point's other coordinate. */
  private interface Curve { double at(double t); }

  /**
   * xOfY is true for sideways curves, where x is a function of y. More than 10 points are demanded
   * so that an empty or two-point line cannot pass.
   */
  private static void assertOnCurve(Line line, Curve curve, boolean xOfY)
  {
    assertTrue(line.cartesianPoints.length > 10);
    for (Point2D.Double p : line.cartesianPoints)
      if (xOfY)
        assertEquals(curve.at(p.y), p.x, 1e-9);
      else
        assertEquals(curve.at(p.x), p.y, 1e-9);
  }

  @Test
  public void lineThroughAPointWithASlopeSpansThePlotWithItsCaption()
  {
    panel.addGraphicsLine(at(0, 0.5), 0.25, Color.red, "l", "tangent");
    Line line = last();
    // The line passes through (0, 0.5) with slope 0.25, so its ends at x = -1 and 1 lie at
    // 0.5∓0.25, that is 0.25 and 0.75.
    assertEquals(-1, line.cartesianPoints[0].x, 0);
    assertEquals(0.25, line.cartesianPoints[0].y, 1e-12);
    assertEquals(1, line.cartesianPoints[1].x, 0);
    assertEquals(0.75, line.cartesianPoints[1].y, 1e-12);
    // The caption stands above the line's top end.
    Point2D.Double top = screen(1, 0.75);
    BufferedImage image = image();
    // The box runs 40 pixels left of the top end and 3 to 20 pixels above it.
    assertTrue(Program.count(image, Color.red, (int)top.x - 40, (int)top.y - 20,
                             (int)top.x, (int)top.y - 3) > 10);
  }

  @Test
  public void segmentIsDrawnWithItsWidthAndLeavesTheStrokeAfterIt()
  {
    panel.addGraphicsLine(at(-0.5, 0.5), at(0.5, 0.5), 5, Color.red, "thick", null);
    panel.addGraphicsLine(at(0, -0.5), 0, Color.blue, "plain", null);
    // A segment wholly past one edge is not added.
    panel.addGraphicsLine(at(2, 0), at(3, 0), 1, Color.blue, "off", null);
    // Only the thick segment and the horizontal blue line at y = -0.5 were added.
    assertEquals(2, plot.getGraphicsVector().size());

    BufferedImage image = image();
    int column = (int)screen(0, 0).x;
    assertTrue(Program.count(image, Color.red, column, 0, column, image.getHeight() - 1) >= 4);
    // The column x = 0 crosses both lines. The width-5 segment gives at least 4 red pixels, and
    // the blue line drawn after it gives exactly 1.
    assertEquals(1, Program.count(image, Color.blue, column, 0, column, image.getHeight() - 1));
  }

  @Test
  public void pointsAreDrawnWithAndWithoutACaption()
  {
    panel.addGraphicsPoint(at(0.5, 0.5), Color.red, 3, "p");
    // Only q gets the extra text argument, which is drawn as its caption.
    panel.addGraphicsPoint(at(-0.5, -0.5), Color.blue, 3, "q", "minimum");
    // A point outside the plot is not added.
    panel.addGraphicsPoint(at(1.5, 0), Color.blue, 3, "out");
    assertEquals(2, plot.getGraphicsVector().size());

    BufferedImage image = image();
    Point2D.Double p = screen(0.5, 0.5), q = screen(-0.5, -0.5);
    assertEquals(Color.red.getRGB(), image.getRGB((int)p.x, (int)p.y));
    assertEquals(Color.blue.getRGB(), image.getRGB((int)q.x, (int)q.y));
    // The caption is written below the point.
    assertTrue(Program.count(image, Color.blue, (int)q.x - 5, (int)q.y + 15, (int)q.x + 60,
                             (int)q.y + 32) > 10);
  }

  @Test
  public void circleIsOutlinedAroundItsCentre()
  {
    panel.addGraphicsCircle(at(0.5, 0.5), Color.red, 10, "c");
    BufferedImage image = image();
    Point2D.Double c = screen(0.5, 0.5);
    // The centre stays white, so the circle is an outline. The argument 10 puts the ring 8 to 11
    // pixels right of the centre.
    assertEquals(Color.white.getRGB(), image.getRGB((int)c.x, (int)c.y));
    assertTrue(Program.count(image, Color.red, (int)c.x + 8, (int)c.y - 1, (int)c.x + 11,
                             (int)c.y + 1) > 0);
  }

  @Test
  public void arrowIsDrawnFromStartToEnd()
  {
    panel.addGraphicsArrow(at(-0.5, 0.5), at(0.5, 0.5), Color.red, "a");
    BufferedImage image = image();
    Point2D.Double middle = screen(0, 0.5), end = screen(0.5, 0.5);
    assertEquals(Color.red.getRGB(), image.getRGB((int)middle.x, (int)middle.y));
    // The head's barbs lie behind the end, above and below the shaft.
    assertTrue(Program.count(image, Color.red, (int)end.x - 10, (int)end.y - 4, (int)end.x - 5,
                             (int)end.y - 1) > 0);
  }

  @Test(timeout = 20000)
  public void parabolasFromDerivativesAndThroughThreePointsLieOnTheirCurves()
  {
    ParabolaGraphicsObject fromDerivatives =
      panel.addGraphicsParabola(0.5, 0.25 - 0.1, 1, 2, Color.red, "d");
    assertOnCurve(fromDerivatives, x -> x * x - 0.1, false);

    ParabolaGraphicsObject throughPoints =
      panel.addGraphicsParabola(at(-0.5, 0.5), at(0, 0.25), at(0.5, 0.5), Color.red, "t");
    assertOnCurve(throughPoints, x -> x * x + 0.25, false);
    assertEquals(0, throughPoints.getMinimum().x, 1e-12);

    InverseParabola sideways =
      panel.addGraphicsInverseParabola(at(0.25, -0.5), at(0, 0), at(0.25, 0.5), Color.red, "i");
    assertOnCurve(sideways, y -> y * y, true);
    assertEquals(3, plot.getGraphicsVector().size());

    // With its vertex off the left edge, a sideways parabola shows two arms and nothing between.
    panel.setXYbounds(0, 1, -1, 1);
    panel.addGraphicsInverseParabola(at(0.75, -1), at(-0.25, 0), at(0.75, 1), Color.blue, "arms");
    BufferedImage image = image();
    assertTrue(countAll(image, Color.blue) > 100);
    // The arms are x = y^2-0.25, which reaches x ≥ 0 only where |y| ≥ 0.5. So the band between y =
    // 0.45 and y = -0.45 holds no blue, and screen y of 0.45 is the band's top row.
    assertEquals(0, Program.count(image, Color.blue, 0, (int)screen(0, 0.45).y,
                                  image.getWidth() - 1, (int)screen(0, -0.45).y));

    // A plot with no room inside its margins gives a curve no points.
    plot.setSize(400, 20);
    // A height of 20 leaves no rows between the two 10-pixel margins.
    assertEquals(0, panel.addGraphicsInverseParabola(at(0.25, -0.5), at(0, 0), at(0.25, 0.5),
                                                     Color.red, "i").cartesianPoints.length);
    assertEquals(0, panel.addGraphicsParabola(at(-0.5, 0.25), at(0, 0), at(0.5, 0.25), Color.red,
                                              "t").cartesianPoints.length);
  }

  @Test(timeout = 20000)
  public void linearFractionThroughThreePointsBothWays()
  {
    // y = (x-0.5)/(x-2) through three of its points.
    Curve fraction = x -> (x - 0.5) / (x - 2);
    // As a check, (0-0.5)/(0-2) = 0.25, (1-0.5)/(1-2) = -0.5 and (-1-0.5)/(-1-2) = 0.5. The pole
    // at x = 2 lies outside the x range.
    Point2D.Double p1 = at(0, 0.25), p2 = at(1, -0.5), p3 = at(-1, 0.5);

    LinearFractionGraphicsObject added =
      panel.addGraphicsLinearFraction(p1, p2, p3, Color.red, "f");
    assertOnCurve(added, fraction, false);
    assertEquals(0.5, added.get_u(), 1e-9);
    assertTrue(countAll(image(), Color.red) > 100);

    LinearFractionGraphicsObject existing = new LinearFractionGraphicsObject();
    // setLinearFraction fills the object it is given and returns that same object.
    assertSame(existing, panel.setLinearFraction(existing, p1, p2, p3, Color.red, "g"));
    assertOnCurve(existing, fraction, false);

    plot.setSize(400, 20);
    assertEquals(0, panel.addGraphicsLinearFraction(p1, p2, p3, Color.red, "h")
                 .cartesianPoints.length);
  }

  @Test
  public void objectsAreRemovedByTagByNameAndAll()
  {
    panel.addGraphicsPoint(at(0, 0), Color.red, 3, "a");
    panel.addGraphicsPoint(at(0.1, 0), Color.red, 3, "b");
    panel.addGraphicsPoint(at(0.2, 0), Color.red, 3, "a");
    panel.addGraphicsPoint(at(0.3, 0), Color.red, 3, "c");

    // removeGraphicsObject takes out one object of that name and returns it, or null once none is
    // left. removeAllGraphicsObjectsByName reports whether it removed any, and of the four points
    // only c then remains.
    assertEquals("b", panel.removeGraphicsObject("b").getName());
    assertNull(panel.removeGraphicsObject("b"));
    assertTrue(panel.removeAllGraphicsObjectsByName("a"));
    assertFalse(panel.removeAllGraphicsObjectsByName("a"));
    assertEquals(1, plot.getGraphicsVector().size());
    panel.removeAllGraphicsObjects();
    assertEquals(0, plot.getGraphicsVector().size());
  }

  @Test
  public void defaultViewFitsTheSegmentsBounds()
  {
    panel.setXYbounds(0, 10, 0, 10);
    panel.addGraphicsLine(at(2, 3), at(4, 7), 1, Color.red, "s", null);
    // defaultX and defaultY shrink the bounds to the segment's box: x from 2 to 4 and y from 3 to
    // 7.
    plot.defaultX();
    plot.defaultY();
    assertEquals(2, plot.getXMin(), 0);
    assertEquals(4, plot.getXMax(), 0);
    assertEquals(3, plot.getYMin(), 0);
    assertEquals(7, plot.getYMax(), 0);
  }

  @Test(timeout = 20000)
  public void panelSettingsShapeTheInputAndThePlot()
  {
    JTextField[] fields = Program.fields(panel);
    panel.setFunctionLabel(0, "g(x) =");
    assertTrue(((JLabel)Program.find(panel, FormattedLabel.class).get(0)).getText()
               .contains("g(x) ="));
    panel.setVisibleFunction(1, false);
    // Field 1 is the second function's field.
    assertFalse(fields[1].isVisible());
    panel.setEnabledOptionsPanel(false);
    panel.setEnabledInputPanel(false);
    assertFalse(((Component)Program.find(panel, StandardOptionsPanel.class).get(0)).isVisible());
    assertFalse(((Component)Program.find(panel, StandardInputPanel.class).get(0)).isVisible());

    panel.setFunctionColors(new Color[] {Color.red, Color.green});
    panel.set_xOneToOneState(true);
    panel.setFunctions(new String[] {"x^2", "x"});
    panel.setXYbounds(-1, 1, -2, 2);
    plot.setSize(500, 250);
    panel.plotFunctions();
    // Colours go to the functions in order: red to x^2, green to x.
    assertEquals(Color.red, ((Line)Program.lines(panel).get(0)).getLineColor());
    assertEquals(Color.green, ((Line)Program.lines(panel).get(1)).getLineColor());
    // x one-to-one keeps y at -2..2 and sets the x range from it and the plot's shape.
    double xRange = plot.getXMax() - plot.getXMin();
    // With y kept 4 wide, the x range is 4·500/250 = 8, using the plot's whole width over its
    // height.
    assertEquals(8, xRange, 1e-9);
    assertEquals(4, plot.getYMax() - plot.getYMin(), 1e-9);

    // A plot with no room inside its margins draws no curve.
    panel.resetGraph();
    plot.setSize(400, 20);
    panel.plotFunctions();
    assertEquals(0, Program.lines(panel).size());
  }
}
