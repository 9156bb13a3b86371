package WelteVex;

import FenbeTra.Function;
import FenbeTra.InvalidVariableNameException;
import FenbeTra.Variable;
import FenbeTra.VariableSet;
import FenbeTra.VariableUndefinedException;

public class Extrema
{
  /**
   * One tolerance serves three roles: Newton's step test, the distance for duplicate points and
   * the zero test for the partials.
   */
  private final double EPS = 0.0001d;
  private final int DEFAULT_NUM_POINTS = 25;

  private Function function;
  private Function dfdx;
  private Function dfdy;
  // boundaries
  private Function rightdfdy;
  private Function leftdfdy;
  private Function topdfdx;
  private Function bottomdfdx;
  private Function dright;
  private Function dleft;
  private Function dtop;
  private Function dbottom;
  
  private Variable indVar1;
  private Variable indVar2;
  
  private int numPoints = DEFAULT_NUM_POINTS; // number of initial guesses placed along an axis
  private double xMin, xMax, yMin, yMax;      // extemes of region to look for extremas in
  
  private double globalMin;
  private double globalMax;
  private Point2DList interiorCriticalPoints;
  private Point2DList boundaryCriticalPoints;
  
  public Extrema(Function newFunction, Variable iVar1, Variable iVar2, Plot2DPanel plotPanel)
  {
    function = newFunction;
    indVar1 = iVar1;
    indVar2 = iVar2;
    
    xMin = plotPanel.getXMin();
    xMax = plotPanel.getXMax();
    yMin = plotPanel.getYMin();
    yMax = plotPanel.getYMax();
    
    // direvative of function, partial derivatives with respect to each of the variables
    VariableSet varSet = new VariableSet();
    varSet.add(indVar1);
    varSet.add(indVar2);
    function.setVariables(varSet);
    
    try
    {
      dfdx = function.differentiate(indVar1);
      dfdy = function.differentiate(indVar2);
      dfdx.setVariables(varSet);
      dfdy.setVariables(varSet);
  
      VariableSet varSetX = new VariableSet();
      varSetX.add(indVar1);
      VariableSet varSetY = new VariableSet();
      varSetY.add(indVar2);
      // set boundary functions
      leftdfdy = dfdy.evaluateOneVar(indVar1, xMin);
      leftdfdy.setVariables(varSetY);
      dleft = leftdfdy.differentiate(indVar2);
      dleft.setVariables(varSetY);
      rightdfdy = dfdy.evaluateOneVar(indVar1, xMax);
      rightdfdy.setVariables(varSetY);
      dright = rightdfdy.differentiate(indVar2);
      dright.setVariables(varSetY);
      topdfdx = dfdx.evaluateOneVar(indVar2, yMax);
      topdfdx.setVariables(varSetX);
      dtop = topdfdx.differentiate(indVar1);
      dtop.setVariables(varSetX);
      bottomdfdx = dfdx.evaluateOneVar(indVar2, yMin);
      bottomdfdx.setVariables(varSetX);
      dbottom = bottomdfdx.differentiate(indVar1);
      dbottom.setVariables(varSetX);
    }
    catch (VariableUndefinedException e)
		{
			System.out.println("Error in Extrema constructor:" + e);
		}
		catch (InvalidVariableNameException ivne)
		{
			System.out.println("Error in Extrema constructor:" + ivne);
		}
  }
  
  // find solutions to dz/dx = dz/dy = 0 along edge of graph
  public Point2DList findBoundaryCriticalPoints()
  {
    Point2DList resultCritList = new Point2DList();
    
    // initial guesses for boundaries
    double xIncrement = (xMax - xMin)/numPoints; // x increment
    double yIncrement = (yMax - yMin)/numPoints; // y increment
    
    // x and y values for initial guesses
    double[] xArray = new double[numPoints + 1];
    double[] yArray = new double[numPoints + 1];
    
    for (int i = 0; i < numPoints + 1; i++)
    {
      xArray[i] = xMin + i*xIncrement;
      yArray[i] = yMin + i*yIncrement;
    }
    // left and right boundary
    resultCritList.addUniqueElements(edgeCriticalPoints(rightdfdy, dright, indVar2, yArray, xMax), EPS);
    resultCritList.addUniqueElements(edgeCriticalPoints(leftdfdy, dleft, indVar2, yArray, xMin), EPS);
    // top and bottom boundary
    resultCritList.addUniqueElements(edgeCriticalPoints(topdfdx, dtop, indVar1, xArray, yMax), EPS);
    resultCritList.addUniqueElements(edgeCriticalPoints(bottomdfdx, dbottom, indVar1, xArray, yMin), EPS);
    
    // also include the four corners
    resultCritList.addUniqueElement(xMin, yMin, EPS); // bottom left
    resultCritList.addUniqueElement(xMin, yMax, EPS); // top left
    resultCritList.addUniqueElement(xMax, yMin, EPS); // bottom right
    resultCritList.addUniqueElement(xMax, yMax, EPS); // top right
    
    boundaryCriticalPoints = resultCritList;
    
    return resultCritList;
  }
  
  // a method used for calculating the critical points on a boundary (given the boundary's constant value (ex. x = xMin))
  private Point2DList edgeCriticalPoints(Function fi, Function d, Variable indep, double[] initGuesses, double edgeValue)
  {
    Point2DList solutions = new Point2DList();
    double valToInsert;
    
    // Only the first numPoints guesses are tried, so the last grid value is never a starting
    // point.
    for (int i = 0; i < numPoints; i++)
    {
      try
      {
        // A guess whose iteration does not settle is dropped without stopping the search.
        valToInsert = newton(fi, d, indep, initGuesses[i]);
        // On the left and right edges the root is a y, on the top and bottom an x.
        if ((indep == indVar1) && (valToInsert < xMax) && (valToInsert > xMin))
        {
          solutions.addUniqueElement(valToInsert, edgeValue, EPS);
        }
        else if ((indep == indVar2) && (valToInsert < yMax) && (valToInsert > yMin))
        {
          solutions.addUniqueElement(edgeValue, valToInsert, EPS);
        }
      }
      catch (ExcessiveIterationsException e)
      {
          // don't add value if could not find the root
      }
    }
    return solutions;
  }
  
  //  use Newton's method to find roots    
  public Point2DList findInteriorCriticalPoints()
  {
    // break down region into several intervals
    double xIncrement = (xMax - xMin)/numPoints;     // x increment
    double yIncrement = (yMax - yMin)/numPoints;     // y increment
    
    FunctionList dPartials = new FunctionList();
    Point2DList solutions = new Point2DList();
    
    dPartials.add(dfdx);
    dPartials.add(dfdy);
    
    double[] xyPoint = new double[2];
    // xyPoint is reused for every start, so setInitGuesses is called each time after it is
    // refilled.
    FindRoot newtonMethod = new FindRoot(dPartials, function.getVariables(), xyPoint);
    
    // Starting at 1 and stopping before numPoints keeps every start strictly inside the window: 24
    // x 24 = 576 starts for the default of 25.
    for (int i = 1; i < numPoints; i++)
    {
      for (int j = 1; j < numPoints; j++)
      {
        try
        {
          // initial guess values    
          xyPoint[0] = xMin + i * xIncrement; // x value of intial guess
          xyPoint[1] = yMin + j * yIncrement; // y value of initial guess
          
          newtonMethod.setInitGuesses(xyPoint);
          double[][] result = newtonMethod.newton();
          
          // check that the point is within the bounds of the window, the solutions found by Newton's method might lie out of these bounds
          double x = result[0][0];
          double y = result[1][0];

          // The strict bounds leave edge points to findBoundaryCriticalPoints.
          if (x < xMax && x > xMin && y < yMax && y > yMin)
              solutions.addUniqueElement(result[0][0], result[1][0], EPS);
        }
        catch (SingularJacobianException e)
        {
          // if the x-partial derivative is zero but the y derivative is not zero then determinate (x-deriv * y-deriv) can be zero but it is not
            // a critical point
          
          try
          {
            // check to see if singular jacobian is a zero at a critical point
            double x = e.pointArray[0][0];
            double y = e.pointArray[1][0];
            
            // if point rounded to a value in range, add it to the solutions
            if (x >= xMin && x <= xMax && y <= yMax && y >= yMin)
            {
              // check that both partial derivatives vanish at the point
              if (Math.abs(dfdx.evaluate(indVar1, x, indVar2, y)) < EPS
                  && Math.abs(dfdy.evaluate(indVar1, x, indVar2, y)) < EPS)
              { 
                solutions.addUniqueElement(x, y, EPS);
              }
            }
          }
          catch (VariableUndefinedException eu)
          {
            eu.printStackTrace();
          }
          catch (InvalidVariableNameException ei)
          {
            ei.printStackTrace();
          }
        }
        catch (ExcessiveIterationsException e)
        {
              // don't add to list of solutions if no root found
        }
        catch (Exception e)
        {
          System.out.println("Error in finding criticalPoints: " + e);
          e.printStackTrace();
        }
      }
    }
    interiorCriticalPoints = solutions;
    
    return solutions;
  }
  
  /**
   * Takes the min and max of the function over the interior critical points, the edge critical
   * points and the window corners.
   */
  public void calculateGlobalExtrema()
  {
    findInteriorCriticalPoints();
    
    findBoundaryCriticalPoints();
    
    // combine the two lists
    Point2DList criticalPoints = (Point2DList)interiorCriticalPoints.clone();
    for (int i = 0; i < boundaryCriticalPoints.size(); i++)
    {
      criticalPoints.add(boundaryCriticalPoints.get(i));
    }
    
    // The corners are appended again. Duplicates cannot change a min or max, and they make sure
    // the list is never empty for get(0) below.
    criticalPoints.add(xMin, yMax); // top left
    criticalPoints.add(xMax, yMax); // top right
    criticalPoints.add(xMin, yMin); // bottom left
    criticalPoints.add(xMax, yMin); // bottom right
    
    double xPoint = criticalPoints.get(0).x;
    double yPoint = criticalPoints.get(0).y;
    double result = 0.0d;
    
    // assume that the first one is the smallest and largest at the start
    try
    {
      result = function.evaluate(indVar1, xPoint, indVar2, yPoint);
      globalMin = result; // max and min are the same to start
      globalMax = result; // max and min are the same to start
      
      for (int i = 1; i < criticalPoints.size(); i++)
      {
        xPoint = criticalPoints.get(i).x;
        yPoint = criticalPoints.get(i).y;
        
        result = function.evaluate(indVar1, xPoint, indVar2, yPoint);
        
        if (result > globalMax)
          globalMax = result;
        if (result < globalMin)
          globalMin = result;
      }
    }
    catch (VariableUndefinedException e)
    {
      System.out.println(e);
    }
    catch (InvalidVariableNameException eb)
    {
      System.out.println(eb);
    }
  }
  
  // use Newton's method to find the critical point for one critical point
  public double newton(Function fi, Function d, Variable indep, double init_guess) throws ExcessiveIterationsException
  {
    double xi_current = init_guess;    // x_i          
    double xi_next = 0.0d;             // x_i + 1
    
    try
    {
      // if more than 20 iterations then assume have gone into an endless loop
      int numberOfFailedAttempts = 0;
      
      while (true)
      {
        // Newton step x - f(x)/f'(x). Example: f = x^2 - 4 from 1 gives 2.5, 2.05, 2.0006,
        // 2.0000001, then returns near 2.
        xi_next = xi_current - fi.evaluate(indep, xi_current)/d.evaluate(indep, xi_current);
        
        if (Math.abs(xi_next - xi_current) < EPS) // has ||x(i+1) - x(i)|| converged
          return xi_next;
        
        // The counter is compared before it is incremented, so at most 22 steps run before giving
        // up. A NaN step never passes the convergence test and also ends here.
        if (numberOfFailedAttempts++ > 20)
          throw new ExcessiveIterationsException();
        
        xi_current = xi_next;
      }
    }
    catch (VariableUndefinedException e)
    {
      System.out.println("Newton " + e);
    }
    catch (InvalidVariableNameException ivne)
    {
      System.out.println(ivne);
    }

    // Reached only if evaluation throws. The last computed value is returned, or 0.0 if the first
    // step failed.
    return xi_next;
  }
  
  /**
   * This is null until findInteriorCriticalPoints or calculateGlobalExtrema has run.
   */
  public Point2DList getInteriorCriticalPoints()
  {
    return interiorCriticalPoints;
  }
  
  /**
   * Read by the next find call. Values below 2 produce no interior starts.
   */
  public void setNumPoints(int newNumPoints)
  {
    numPoints = newNumPoints;
  }
  
  /**
   * Valid only after calculateGlobalExtrema has run; before that it is 0.0.
   */
  public double getGlobalMax()
  {
    return globalMax;
  }
  
  public double getGlobalMin()
  {
    return globalMin;
  }
}
