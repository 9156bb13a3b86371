/*
 * Checks the plotter's numeric side: StandardPanel evaluation, first and second derivatives,
 * interval maximum and minimum, screen-to-Cartesian mapping and Jacobians, then Extrema over a
 * square Plot2DPanel and Newton's method in FindRoot. Every test builds its own panel, plot or
 * solver, so only the variables X and Y are shared between tests. The solver helper builds a
 * system in x and y, so the Newton tests differ only in start point, iteration limit and
 * equations.
 */
package WelteVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;

import org.junit.Test;

import FenbeTra.Function;
import FenbeTra.Variable;
import FenbeTra.VariableSet;

/** Evaluation, derivatives, Jacobians, Extrema and FindRoot. */
public class CalculusTest
{
  /**
   * Function binds values by variable name, so these match the x and y in every function text.
   */
  private static final Variable X = variable("x"), Y = variable("y");

  /**
   * Variable's constructor throws a checked exception that a static initializer cannot pass on, so
   * an AssertionError turns a bad name into a failure when the class loads.
   */
  private static Variable variable(String name)
  {
    try
    {
      return new Variable(name);
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  private static FindRoot solver(double[] start, int maxIterations, String... texts)
    throws Exception
  {
    FunctionList list = new FunctionList();
    VariableSet unknowns = new VariableSet();
    for (String text : texts)
      list.add(new Function(text));
    unknowns.add(X);
    unknowns.add(Y);
    return new FindRoot(list, unknowns, start, maxIterations, 0.0001);
  }

  @Test
  public void functionsAreEvaluatedAtXAndAtAPoint()
  {
    StandardPanel panel = new StandardPanel(2);
    panel.setFunctions(new String[] {"x^2+3", "x*y"});
    // A single number binds only x: 2^2+3 = 7. The point form binds x and y, so x*y at (2, 3)
    // gives 6.
    assertEquals(7, panel.evaluateFunction(0, 2), 1e-12);
    assertEquals(6, panel.evaluateFunction(1, new Point2D.Double(2, 3)), 1e-12);
    // A failed evaluation, here an unbound y, counts as 0.
    assertEquals(0, panel.evaluateFunction(1, 2), 0);
  }

  @Test
  public void derivativesAreTakenByTheFirstVariableBeforeAndAfterAPlot()
  {
    StandardPanel panel = new StandardPanel(1);
    // Only the input field holds x^3 at first, so the derivatives come from the typed text: 3x^2
    // and 6x at 2 both give 12.
    Program.fields(panel)[0].setText("x^3");
    assertEquals(12, panel.evaluateDerivative(0, 2), 1e-12);
    assertEquals(12, panel.evaluateSecondDerivative(0, 2), 1e-12);

    panel.setFunctions(new String[] {"x^4"});
    assertEquals(32, panel.evaluateDerivative(0, 2), 1e-12);
    assertEquals(48, panel.evaluateSecondDerivative(0, 2), 1e-12);

    panel.setFunctions(new String[] {"x^5"});
    // After a plot the derivatives still follow the latest function: x^5 gives 5·16 = 80 and 20·8
    // = 160.
    panel.plotFunctions();
    assertEquals(80, panel.evaluateDerivative(0, 2), 1e-12);
    assertEquals(160, panel.evaluateSecondDerivative(0, 2), 1e-12);
  }

  @Test
  public void intervalScansFindTheMaximumAndMinimum()
  {
    StandardPanel panel = new StandardPanel(1);
    panel.setFunctions(new String[] {"x^2-x"});
    // The maximum lies at the end -1, where 1+1 = 2. The minimum lies inside at x = 0.5, where
    // 0.25-0.5 = -0.25, and is checked only to 0.001.
    assertEquals(2, panel.getMaxInInterval(-1, 1), 1e-9);
    assertEquals(-0.25, panel.getMinInInterval(-1, 1), 0.001);
  }

  @Test
  public void screenAndCartesianCoordinatesMapBothWays()
  {
    StandardPanel panel = new StandardPanel(1);
    panel.setXYbounds(-2, 2, -1, 1);
    // Pixel (10, 10) is the top-left corner inside the margin, so it maps to (xMin, yMax) = (-2,
    // 1), because screen y grows downward.
    Point2D.Double cartesian = panel.screenToCartesianPoint(10, 10);
    assertEquals(-2, cartesian.x, 1e-12);
    assertEquals(1, cartesian.y, 1e-12);
    Point2D.Double screen = panel.cartesianToScreenPoint(panel.screenToCartesianPoint(123, 45));
    assertEquals(123, screen.x, 1e-9);
    assertEquals(45, screen.y, 1e-9);
    // The 380 pixels between the margins span 2 in y.
    assertEquals(1, panel.screenToCartesianDistance(190), 1e-12);
    assertEquals(190, panel.cartesianToScreenDistance(1), 1e-9);
  }

  @Test
  public void jacobianOfTwoFunctionsAtAPoint() throws Exception
  {
    StandardPanel panel = new StandardPanel(2);
    panel.setFunctions(new String[] {"x^2*y", "x+y^3"});
    Function[][] symbolic = panel.getSymbolicJacobian();
    // Rows are functions and columns the variables x then y. At (1, 2), x^2*y gives 2xy = 4 and
    // x^2 = 1, and x+y^3 gives 1 and 3y^2 = 12.
    assertEquals(4, symbolic[0][0].evaluate(X, 1, Y, 2), 1e-12);
    double[][] numeric = panel.getNumericJacobian(symbolic, new Point2D.Double(1, 2));
    assertArrayEquals(new double[] {4, 1}, numeric[0], 1e-12);
    assertArrayEquals(new double[] {1, 12}, numeric[1], 1e-12);
  }

  @Test
  public void extremaOnTheBoundaryAndInTheInterior() throws Exception
  {
    Plot2DPanel plot = new Plot2DPanel();
    plot.setXYBounds(-1, 1, -1, 1);

    // x+(y-0.5)^2 is least at (-1, 0.5), giving -1, and greatest at (1, -1), giving 1+2.25 = 3.25.
    // Its x partial is always 1, so there is no interior point.
    Extrema edge = new Extrema(new Function("x+(y-0.5)^2"), X, Y, plot);
    edge.calculateGlobalExtrema();
    assertEquals(-1, edge.getGlobalMin(), 1e-9);
    assertEquals(3.25, edge.getGlobalMax(), 1e-9);
    assertEquals(0, edge.getInteriorCriticalPoints().size());
    // Where the Jacobian is singular, a vanishing x partial alone makes no critical point.
    assertEquals(0, new Extrema(new Function("(x-0.04)^2+y"), X, Y, plot)
                 .findInteriorCriticalPoints().size());
    // One point on each edge, none of them taken for another, and the four corners.
    Extrema saddle = new Extrema(new Function("(x-0.5)^2-(y-0.5)^2"), X, Y, plot);
    // The x partial vanishes at x = 0.5 on the edges y = ±1, and the y partial at y = 0.5 on the
    // edges x = ±1. That gives 4 edge points, plus 4 corners, for 8.
    assertEquals(8, saddle.findBoundaryCriticalPoints().size());

    Extrema bowl = new Extrema(new Function("(x-0.2)^2+(y+0.3)^2"), X, Y, plot);
    bowl.calculateGlobalExtrema();
    Point2DList interior = bowl.getInteriorCriticalPoints();
    assertEquals(1, interior.size());
    assertEquals(0.2, interior.get(0).x, 1e-9);
    assertEquals(-0.3, interior.get(0).y, 1e-9);
    assertEquals(0, bowl.getGlobalMin(), 1e-12);
  }

  @Test
  public void newtonSolvesASystemAndOneEquation() throws Exception
  {
    // x^2+y^2 = 1 with x = y gives x = y = √0.5 ≈ 0.7071. Each row of the result holds one unknown
    // in its first column.
    double[][] root = solver(new double[] {1, 0.5}, 50, "x^2+y^2-1", "x-y").newton();
    assertEquals(Math.sqrt(0.5), root[0][0], 1e-6);
    assertEquals(Math.sqrt(0.5), root[1][0], 1e-6);

    FindRoot one = new FindRoot(new Function("x^2-2"), X, 1);
    assertEquals(Math.sqrt(2), one.newton()[0][0], 1e-6);
  }

  @Test(expected = SingularJacobianException.class)
  public void newtonStopsOnASingularJacobian() throws Exception
  {
    // At (0, 0) the Jacobian rows are (2x, 2y) = (0, 0) and (1, -1), so its determinant is 0.
    solver(new double[] {0, 0}, 50, "x^2+y^2-1", "x-y").newton();
  }

  @Test
  public void newtonGivesUpAfterItsIterations() throws Exception
  {
    try
    {
      // One Newton step from (1, 0.5) reaches (0.75, 0.75), still about 0.043 from the root, so a
      // single iteration is not enough.
      solver(new double[] {1, 0.5}, 1, "x^2+y^2-1", "x-y").newton();
      // The catch below does not take this AssertionError, so a solve that returns fails the test.
      throw new AssertionError("no ExcessiveIterationsException");
    }
    catch (ExcessiveIterationsException e)
    {
      assertTrue(e.getMessage().contains("last approximation"));
    }
  }
}
