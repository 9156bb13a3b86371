package WelteVex;

import FenbeTra.Function;
import FenbeTra.IllegalEvaluationException;
import FenbeTra.InvalidVariableNameException;
import FenbeTra.SyntaxException;
import FenbeTra.Variable;
import FenbeTra.VariableSet;
import FenbeTra.VariableUndefinedException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JPanel;

//*********************************************************
public class StandardPanel extends JPanel {
    //****************************************************************
    //The following constants correspond to the JPanel:
    private final double DEFAULT_XMIN = -1;
    private final double DEFAULT_XMAX = 1;
    private final double DEFAULT_YMIN = -1;
    private final double DEFAULT_YMAX = 1;

    private final String DEFAULT_FUNCTION = "";

    //Tolerance for treating a derivative as zero:
    private final double TOLERANCE = 0.0001;

    //**************************************************************************
    //Variables:
    private int numberOfFunctions;//the number of functions in this class
    /**
     * The constructor sets this to 2 again. defaultVariables, the xyPairs array in
     * findInteriorCritPoint and the two-variable check in parseInput all assume exactly two
     * independent variables, with x first.
     */
    private int numberOfVars = 2;

    //Default names of the independent variables:
    private String[] defaultVariables;

    private StandardInputPanel inputPanel;//The panel that inputs the function(s)
    private StandardOptionsPanel optionsPanel;

    //The functions (as nonlinear parsing Functions):
    private Function[] functions;
    //The functions' first derivatives:
    private Function[] derivativeFunctions;
    //The functions' second derivatives:
    private Function[] secondDerivativeFunctions;
    //Pointers to the Line objects that display the functions' graphs:
    private Line[] functionPlots;
    //The Colors to display the function plots in:
    private Color[] functionColors;
    //Pointers to the supposed independent Variables:
    private Variable[] indVars;
    /**
     * Set by every parseInput call that gets past its checks, and null before that. Row i holds
     * the partial derivatives of function i with respect to each independent variable, in indVars
     * order.
     */
    public Function[][] symbolicJacobian;

    private Dimension size;

    private GraphicsPanel graphicsPanel;
    //*******************************************************************************
    //The Plot2DPanel used in this StandardPanel (a reference to the Plot2DPanel in the graphicsPanel):
    public Plot2DPanel plotPanel;
    
    /**
     * Uses a 500 by 500 pixel graphics area.
     */
    public StandardPanel(int nf) {
        this(500, 500, nf);
    }
    
    public StandardPanel(int w, int h, int nf){
        size = new Dimension(w, h); 
        numberOfFunctions = nf;
        
//        initialize variables:
        numberOfVars = 2;
        
//        Define default independent variables:
        defaultVariables = new String[numberOfVars];
        defaultVariables[0] = "x";
        defaultVariables[1] = "y";

        symbolicJacobian = null; //defer creation

//        Arrays that store this class' nonlinear Functions and their plots:
        functions = new Function[numberOfFunctions];
        derivativeFunctions = new Function[numberOfFunctions];
        secondDerivativeFunctions = new Function[numberOfFunctions];
        functionColors = new Color[numberOfFunctions];
        functionPlots = new Line[numberOfFunctions];

//        indVars is expected to be ordered with the x variable first:
        indVars = new Variable[numberOfVars];
        
        // Both sub-panels are built before the graphics panel that lays them out. Their function
        // and variable counts must match the arrays above.
        inputPanel = new StandardInputPanel(numberOfFunctions, numberOfVars);
        optionsPanel = new StandardOptionsPanel(numberOfVars);
        
        graphicsPanel = new GraphicsPanel(inputPanel,
                                          optionsPanel,
                                          new Dimension(w, h));
        add(graphicsPanel);
        //*******************************************************************************
        plotPanel = graphicsPanel.getPlotPanel();
  
  // Set up the initial state:
        reset();
       
    // Add these listeners to the inputPanel after the function strings are set
    // to prevent unneeded plotting from occuring...:
        inputPanel.addPlotButtonListener(new PlotButtonListener(this));
        inputPanel.addClearButtonListener(new ClearButtonListener());

    }



    /**
     * The listener is attached to the plot area, not to this outer panel or to its input and
     * options panels.
     */
    public StandardPanel(MouseListener ml, int nf) {
        this(nf);
        addPanelMouseListener(ml);
    }
    
    /**
     * Passing false hides the options panel rather than disabling its controls, since
     * setEnabledOptionsPanel calls setVisible.
     */
    public StandardPanel(boolean enabledOptionsPanel, int nf){
        this(nf);
        setEnabledOptionsPanel(enabledOptionsPanel);
    }
    
    public StandardPanel(MouseListener ml, boolean enabledOptionsPanel, int nf) {
        this(ml, nf);
        setEnabledOptionsPanel(enabledOptionsPanel);
    }
    
    public StandardPanel(MouseListener ml,
                         boolean enabledVariables,
                         boolean enabledOneToOne,
                         boolean enabledPlotButton,
                         boolean enabledClearButton,
                         int nf){
        this(ml, nf);
        setEnabledVariables(enabledVariables);
        setEnabledOneToOneChecks(enabledOneToOne);
        setEnabledPlotButton(enabledPlotButton);
        setEnabledClearButton(enabledClearButton);
    }
    
    public void setPanelSize(int w, int h){
        graphicsPanel.setPanelSize(new Dimension(w,h));
    }
    
    public void addPanelMouseListener(MouseListener ml){
        plotPanel.addMouseListener(ml);
    }
    
    /**
     * Copies element by element. A shorter array leaves the remaining colors as they were, and a
     * longer one throws ArrayIndexOutOfBoundsException. A plot that is already cached keeps the
     * color it was built with until resetGraph clears it.
     */
    public void setFunctionColors(Color[] foreColors){
        for(int i = 0; i < foreColors.length; i++)
           functionColors[i] = foreColors[i];
    }
    
    /**
     * A plain label is sent as a single object with the "regular" format property.
     */
    public void setFunctionLabel(int functionIndex, String newLabel) {
        String[] props = new String[1];
        props[0] = "regular";
        String[] obj = new String[1];
        obj[0] = newLabel;
        setFunctionLabel(functionIndex, obj, props);
    }

    public void setFunctionLabel(int functionIndex,
                                 String[] objects, 
                                 String[] formatProperties){

      inputPanel.setFunctionLabel(functionIndex, objects, formatProperties);
    }
    
    public void setVisibleFunction(int functionIndex, boolean functionIsVisible){
          inputPanel.setVisibleFunction(functionIndex, 
                                        functionIsVisible);
    }
    
    public void set_xOneToOneState(boolean state){
        optionsPanel.set_xOneToOneState(state);
    }
    
    public void set_yOneToOneState(boolean state){
        optionsPanel.set_yOneToOneState(state);
    }
    
    /**
     * Shows or hides the panel. Its controls keep their own enabled state.
     */
    public void setEnabledOptionsPanel(boolean tf){
        optionsPanel.setVisible(tf);
    }
    
    public void setEnabledInputPanel(boolean tf){
        inputPanel.setVisible(tf);
    }
    
    public void setEnabledVariables(boolean tf){
        optionsPanel.setEnabledVariables(tf);
    }
    
    public void setEnabledOneToOneChecks(boolean tf){
        optionsPanel.setEnabled_xOneToOneCheck(tf);
        optionsPanel.setEnabled_yOneToOneCheck(tf);
    }
    
    public void setEnabledPlotButton(boolean tf){
        inputPanel.setEnabledPlotButton(tf);
    }
    
    public void setEnabledClearButton(boolean tf){
        inputPanel.setEnabledClearButton(tf);
    }
    
    /**
     * Scans function 0 only, stepping one pixel's width in x, so a peak narrower than a pixel can
     * be missed. A failed evaluation counts as 0. If xStart > xStop, the value at xStart is
     * returned.
     */
    public double getMaxInInterval(double xStart, double xStop){
        double h = Math.abs(screenToCartesianPoint(0,0).x 
                            - screenToCartesianPoint(1,0).x);
        double max = evaluateFunction(0, xStart);
        for(double x = xStart; x<=xStop; x+=h){
            double fx = evaluateFunction(0, x);
            if(fx > max)
                max = fx;
        }
        
        return max;
    }
    
    /**
     * Same scan as getMaxInInterval, but keeps the smallest value.
     */
    public double getMinInInterval(double xStart, double xStop){
        double h = Math.abs(screenToCartesianPoint(0,0).x 
                            - screenToCartesianPoint(1,0).x);
        double min = evaluateFunction(0, xStart);
        for(double x = xStart; x<=xStop; x+=h){
            double fx = evaluateFunction(0, x);
            if(fx < min)
                min = fx;
        }
        
        return min;
    }
    
    //***********************************************************
    //Method return the Cartesian distance that corresponds to the number
    //of pixels specified as an argument:
    public double screenToCartesianDistance(int distInPixels){
        // Measures along the screen's vertical axis, so the result is a vertical distance. When
        // the x and y scales differ, it does not match the same number of pixels measured
        // horizontally.
        Point2D.Double cartP1 = screenToCartesianPoint(0,0);
        Point2D.Double cartP2 = screenToCartesianPoint(0, distInPixels);
        double diffX = cartP2.x - cartP1.x;
        double diffY = cartP2.y - cartP1.y;
        diffX *= diffX;
        diffY *= diffY;
        return Math.sqrt(diffX + diffY);
    }
    
    /**
     * Measures along the Cartesian y axis, so the result is in vertical pixels.
     */
    public double cartesianToScreenDistance(double distInCartUnits){
        Point2D.Double screenP1 = cartesianToScreenPoint(0,0);
        Point2D.Double screenP2 = cartesianToScreenPoint(0, distInCartUnits);
        double diffX = screenP2.x - screenP1.x;
        double diffY = screenP2.y - screenP1.y;
        diffX *= diffX;
        diffY *= diffY;
        return Math.sqrt(diffX + diffY);
    }
    
    //returns the point, in Cartesian coordinates, that corresponds to the
    //specified pixel coordinates:
    public Point2D.Double screenToCartesianPoint(int x, int y){
        Point xy = new Point(x,y);
        return screenToCartesianPoint(xy);
    }

    public Point2D.Double cartesianToScreenPoint(double x, double y){
        Point2D.Double xy = new Point2D.Double(x,y);
        return cartesianToScreenPoint(xy);
    }

    //returns the point, in Cartesian coordinates, that corresponds to the
    //specified pixel coordinates:
    public Point2D.Double screenToCartesianPoint(Point p1){
        Point2D.Double p1Double = new Point2D.Double();
        // The transform is rebuilt first so it reflects the current bounds and panel size.
        plotPanel.setTransform();
        AffineTransform at = plotPanel.getTransform();
        try{
           // If the transform cannot be inverted, the stack trace is printed and (0, 0) is
           // returned.
           at.inverseTransform(p1, p1Double);
        }
        catch(NoninvertibleTransformException ex){
        	ex.printStackTrace();
        }
        return p1Double;
    }
    
    //returns the point, in pixel coordinates, that corresponds to the
    //specified Cartesian coordinates:
    public Point2D.Double cartesianToScreenPoint(Point2D.Double cp1){
        Point2D.Double p1 = new Point2D.Double();
        plotPanel.setTransform();
        AffineTransform at = plotPanel.getTransform();
        at.transform(cp1, p1);
        return new Point2D.Double(p1.x, p1.y);
    }
    
    /**
     * Removes drawn objects only. Unlike resetGraph, it keeps the cached functions and plots, so
     * the next plotFunctions call re-adds the cached lines without sampling them again.
     */
    public void removeAllGraphicsObjects(){
        plotPanel.clearGraphicsVector();
}
    
    //**************************************************************
    public void resetGraph(){
        //remove the graphics objects of the Plot2DPanel:
        plotPanel.clearGraphicsVector();

//        Set the functions to nulls:
        for(int i = 0; i < numberOfFunctions; i++){
            // Clearing functionPlots forces plotFunctions to sample every curve again. Functions
            // are reparsed lazily on their next use.
            functions[i] = null;
            functionPlots[i] = null;
        }
        plotPanel.repaint();
    }
    
    public void paint(Graphics g){
    	super.paint(g);
    	plotPanel.repaint();
    }


//    Methods:
//    *********************************************************************************************************
    
//*********************************************************************************
    //set-up the initial graphics window:
    public void reset(){
        // Clears the drawn objects and the cached functions and plots. It then restores the
        // default variables x and y, and finally the default bounds of -1 to 1 on both axes.
        resetGraph();
        setFunctions(null);
        optionsPanel.setVariables(defaultVariables);
        
        setXYbounds(DEFAULT_XMIN, DEFAULT_XMAX, DEFAULT_YMIN, DEFAULT_YMAX);
    }

    //pre: p1, p2, p3 are reasonable
    //p1, p2, p3 are three points in Cartesian coordinates
    //The function finds the corresponding curve of the linear fractional transformation satisfying:
    //z1 -> w1=p1.x+i*p1.y
    //z2 -> w2=p2.x+i*p2.y
    //z3 -> w3=p3.x+i*p3.y
    public LinearFractionGraphicsObject
    setLinearFraction(LinearFractionGraphicsObject lf,
                      Point2D.Double p1,
                      Point2D.Double p2,
                      Point2D.Double p3,
                      Color lineColor,
                      String tag){
        //Cartesian coordinates of the plot panel:
        double xMin = plotPanel.getXMin();
        double xMax = plotPanel.getXMax();
        
        // The x range is read at this call, so it reflects the bounds in force now.
        return lf.setLinearFraction(p1, p2, p3, xMin, xMax, lineColor, plotPanel, tag);
    }
    
    
    public void addGraphicsLinearFraction(LinearFractionGraphicsObject lf){
        plotPanel.addGraphicsObject(lf);
    }

    //pre: p1, p2, p3 are reasonable
    //p1, p2, p3 are three points in Cartesian coordinates
    //The function constructs the LinearFractionGraphicsObject and adds it to the plot panel, but it also
    // returns a reference to the LinearFractionGraphicsObject.
    public LinearFractionGraphicsObject
    addGraphicsLinearFraction(Point2D.Double p1,
                      Point2D.Double p2,
                      Point2D.Double p3,
                      Color lineColor,
                      String tag){
        LinearFractionGraphicsObject lf = null;
        
        //Cartesian coordinates of the plot panel:
        double xMin = plotPanel.getXMin();
        
        double xMax = plotPanel.getXMax();
        
        lf = new LinearFractionGraphicsObject(p1, p2, p3, xMin, xMax, lineColor, plotPanel, tag);
        
        plotPanel.addGraphicsObject(lf);
        return lf;
        
    }
    //*******************************************************************
    
    //pre: p1, p2, p3 are reasonable
    //p1, p2, p3 are three points in Cartesian coordinates
    //The function constructs the InverseParabola and adds it to the plot panel, but it also
    // returns a reference to the InverseParabola.
    public InverseParabola addGraphicsInverseParabola(Point2D.Double p1,
                      Point2D.Double p2,
                      Point2D.Double p3,
                      Color lineColor,
                      String tag){
        InverseParabola ip = null;
        
        //Cartesian coordinates of the plot panel:
        double yMin = plotPanel.getYMin();
        
        double yMax = plotPanel.getYMax();
        
        ip = new InverseParabola(p1, p2, p3, yMin, yMax, lineColor, plotPanel, tag);
        
        plotPanel.addGraphicsObject(ip);
        return ip;
        
    }
    //**********************************************************************
    //adds a line to the plot panel, object described in Cartesian coordinates:
    //pre: p1 is reasonable and the line through p1, with slope m, is reasonable.
    public void addGraphicsLine(Point2D.Double p1,
                      double m,
                      Color lineColor,
                      String tag,
                      String caption)
    {
        plotPanel.addGraphicsObject(new Line(p1, m, lineColor, plotPanel, tag, caption));
    }//end addGraphicsLine
    
    //**********************************************************************
    
    //adds a line segment to the plot panel, object described in Cartesian coordinates:
    //pre: p1 and p2 are reasonable.
    public void addGraphicsLine(Point2D.Double p1,
    		Point2D.Double p2,
    		int weight,
    		Color lineColor,
                      String tag,
                      String caption)
    {
    	//if the line will be off the screen, then don't create it:
    	if( (p1.x > plotPanel.getXMax()) && (p2.x > plotPanel.getXMax()))
    		return;
    	if( (p1.x < plotPanel.getXMin()) && (p2.x < plotPanel.getXMin()))
    		return;
    	if( (p1.y > plotPanel.getYMax()) && (p2.y > plotPanel.getYMax()))
    		return;
    	if( (p1.y < plotPanel.getYMin()) && (p2.y < plotPanel.getYMin()))
    		return;
    	
        // A segment is dropped only when both endpoints lie past the same edge. One that merely
        // crosses outside the view, or passes by a corner, is still added.
        plotPanel.addGraphicsObject(new Line(p1, p2, weight, lineColor, plotPanel, tag, caption));
    }//end addGraphicsLine
    
    
//********************************************************************************************
    //adds a point to the plot panel, object described in Cartesian coordinates:
    public void addGraphicsPoint(Point2D.Double p,
                                 Color pointColor,
                                 int pixelRadius,
                                 String tag){
    //if the point is definitely not contained in the plot panel's bounds, then don't draw it:
        if(p.x > plotPanel.getXMax()){
            return;
        }
        if(p.x < plotPanel.getXMin()){
            return;
        }
        if(p.y > plotPanel.getYMax()){
            return;
        }
        if(p.y < plotPanel.getYMin()){
            return;
        }                                 	    	 
        // A point lying exactly on an edge passes the checks and is added.
        plotPanel.addGraphicsObject(new PointGraphicsObject(p, pointColor, plotPanel, pixelRadius, tag));
    }
 //******************************************************************************************   
    //adds a point to the plot panel, object described in Cartesian coordinates:
    public void addGraphicsPoint(Point2D.Double p,
                                 Color pointColor,
                                 int pixelRadius,
                                 String tag,
                                 String caption){
    	//if the point is definitely not contained in the plot panel's bounds, then don't draw it:
        if(p.x > plotPanel.getXMax()){
            return;
        }
        if(p.x < plotPanel.getXMin()){
            return;
        }
        if(p.y > plotPanel.getYMax()){
            return;
        }
        if(p.y < plotPanel.getYMin()){
            return;
        }
        
        plotPanel.addGraphicsObject(new PointGraphicsObject(p, pointColor, plotPanel, pixelRadius,
        		tag, caption));
    }
    
    //*******************************************************************************************   
    //adds a circle to the plot panel, object described in Cartesian coordinates:
    public void addGraphicsCircle(Point2D.Double p,
                                 Color pointColor,
                                 int pixelRadius,
                                 String tag){
    //if the circle is definitely not contained in the plot panel's bounds, then don't draw it:
        // The radius in Cartesian units, across and up.
        double xRadius = Math.abs(screenToCartesianPoint(pixelRadius, 0).x - screenToCartesianPoint(0, 0).x);
        double yRadius = screenToCartesianDistance(pixelRadius);
        if(p.x > plotPanel.getXMax() + xRadius){
            return;
        }
        if(p.x < plotPanel.getXMin() - xRadius){
            return;
        }
        if(p.y > plotPanel.getYMax() + yRadius){
            return;
        }
        if(p.y < plotPanel.getYMin() - yRadius){
            return;
        }                                 	    	 
        
        plotPanel.addGraphicsObject(new CircleGraphicsObject(p, pointColor, plotPanel, pixelRadius, tag));
        
    }
    //**********************************************************************
    
    
    //adds an arrow to the plot panel, object described in Cartesian coordinates:
 //pre: start != end
    public void addGraphicsArrow(Point2D.Double start,
                                 Point2D.Double end,
                                 Color arrowColor,
                                 String tag){
    //if the arrow is definitely not contained in the plot panel's bounds, then don't draw it:
        if(start.x > plotPanel.getXMax() && end.x > plotPanel.getXMax()){
            return;
        }
        if(start.x < plotPanel.getXMin() && end.x < plotPanel.getXMin()){
            return;
        }
        if(start.y > plotPanel.getYMax() && end.y > plotPanel.getYMax()){
            return;
        }
        if(start.y < plotPanel.getYMin() && end.y < plotPanel.getYMin()){
            return;
        }
    	    	                                 	    	 
        // As with segments, the arrow is dropped only when both ends lie past the same edge.
        plotPanel.addGraphicsObject(new ArrowGraphicsObject(start, end, plotPanel, arrowColor, tag));
    }
    
    //******************************************************************************
    //adds function of the parabola through the point (x,fx) with derivative fpx
    //and the second derivative (a constant) fppx
    //described in Cartesian coordinates to the plot panel:
    public ParabolaGraphicsObject addGraphicsParabola(double x,
            double fx,
            double fpx,
            double fppx,
            Color parabolaColor,
            String tag){
    	//construct parabolas to cover the entire plot panel range:
    	
    	//Cartesian coordinates of the plot panel:
        double xMin = plotPanel.getXMin();
        
        double xMax = plotPanel.getXMax();
    	
    	ParabolaGraphicsObject para = new ParabolaGraphicsObject(x, fx, fpx, fppx, xMin, xMax, parabolaColor,
                plotPanel, tag);
        plotPanel.addGraphicsObject(para);
        return para;
    }
    

  //********************************************************************************
    //pre: x0, x1, x2 are distinct
    //constructs a parabola that such that if:
    //x0Point = Point(x0, f0)
    //x1Point = Point(x1, f1) and
    //x2Point = Point(x2, f2),
    //then the parabola goes
    //through x0Point, x1Point, and x2Point.
    
    //adds the parabola through the points (x0, f0), (x1, f1) and (x2, f2) to the plot panel:
    public ParabolaGraphicsObject addGraphicsParabola(Point2D.Double x0Point,
            Point2D.Double x1Point,
            Point2D.Double x2Point,
            Color parabolaColor,
            String tag){
    	//construct parabolas to cover the entire plot panel range:
    	
    	//Cartesian coordinates of the plot panel:
        double xMin = plotPanel.getXMin();
        
        double xMax = plotPanel.getXMax();
    	
    	ParabolaGraphicsObject para = new ParabolaGraphicsObject(x0Point,
                x1Point,
                x2Point,
    			xMin,
    			xMax,
    			parabolaColor,
                plotPanel,
                tag);
        plotPanel.addGraphicsObject(para);
        return para;
    }
    
    //*******************************************************************************
    //removes the graphics object with the indicated tag:
    public GraphicsComponent removeGraphicsObject(String tag){
        return plotPanel.removeGraphicsObject(tag);
    }
    
    public boolean removeAllGraphicsObjectsByName(String name){
    	return plotPanel.removeAllGraphicsObjectsByName(name);
    }
    
    
    

//***************************************************************************
//Public accessory methods which set or retrieve private instance variables:
//***************************************************************************    

public void setFunctions(String[] functionStrings){
    
    // The text fields are updated first, because getFunction below reads the strings back from the
    // input panel.
    inputPanel.setFunctionStrings(functionStrings);
    
//    Set the function in the function array to the function given in string representation:
    for(int i = 0; i < numberOfFunctions; i++){
       // A null array clears every cache for every index, so each function is reparsed on its next
       // use.
       if(functionStrings == null){
            functions[i] = null;
            derivativeFunctions[i] = null;
            secondDerivativeFunctions[i] = null;
            functionPlots[i] = null;
       }
        else{
            // Failures are swallowed per index, so one unparsable string does not stop the others;
            // its old function and derivatives are dropped, not kept under the new text.
            // The derivatives are by the variable now in the options panel, as evaluateDerivative
            // reads it.
            try{
//                Put the parsed function into the function array::
                functions[i] = getFunction(i);
                Variable indVar = getIndVariable1();
                derivativeFunctions[i] = functions[i].differentiate(indVar);
                secondDerivativeFunctions[i] = derivativeFunctions[i].differentiate(indVar);
            }//end try to put function into function Array
            catch(Exception ex){
                functions[i] = null;
                derivativeFunctions[i] = null;
                secondDerivativeFunctions[i] = null;
            }
        }//end else
        
    }
}//end setFunctions

//**************************************************************************************************
   //set the x and y bounds to those passed:
   public void setXYbounds(double xMin, double xMax, double yMin, double yMax){
    	// Both the plot panel and the text fields are updated, so the next parseInput, which reads
    	// the fields, keeps these bounds.
    	plotPanel.setXYBounds(xMin, xMax, yMin, yMax);
    	
        inputPanel.setXYbounds(xMin, xMax, yMin, yMax);
    }

    //get the xMin in the textfield:
    public double get_xMin() throws SyntaxException{
        return inputPanel.get_xMin();
    }
    
    public double get_xMax() throws SyntaxException{
        return inputPanel.get_xMax();
    }

    /**
     * Writes to standard error only.
     */
    public static void errorMessage(String errorMsg){
        System.err.println(errorMsg);
    }

    public Variable getIndVariable(int i) throws SyntaxException{
    	// Index 0 is the horizontal variable and index 1 the vertical.
    	return optionsPanel.getVariable(i);
    }
    
    public Variable getIndVariable1() throws SyntaxException{
        return optionsPanel.getVariable(0);
    }
    
    public Variable getIndVariable2() throws SyntaxException{
        return optionsPanel.getVariable(1);
    }

    //*************************************************
    //PRECONDITION: functions[funcIndex] has at least one variable
    //returns the value of function[funcIndex] evaluated at xCoordinate,
    //...  where the variable is taken to be the first independent variable.
    public double evaluateFunction(int funcIndex, double xCoordinate){
        double yVal = 0;
        try{
            // The variable is read from the options panel on every call, while the parsed function
            // is cached. On any failure the stack trace is printed and 0 is returned, so callers
            // cannot tell an error from a true zero.
            Variable indVar = getIndVariable1();
            if(functions[funcIndex] == null)
                functions[funcIndex] = getFunction(funcIndex);
            yVal = functions[funcIndex].evaluate(indVar, xCoordinate);
        }
        catch(Exception ex){
           ex.printStackTrace();
        }
        return yVal;
    }

    //*************************************************
    //PRECONDITION: functions[i] has at least one variable
    //returns the value of the first derivative of function[i] evaluated at xCoordinate,
    //...  where the variable is taken to be the first independent variable.
    public double evaluateDerivative(int funcIndex, double xCoordinate) {
        double yVal = 0;
        
        try{
            Variable indVar = getIndVariable1();
            // Built lazily: the function first, then its derivative, each only if it is not
            // already cached.
            if(derivativeFunctions[funcIndex] == null){
//                generate the function, and then its derivative function:
                if(functions[funcIndex] == null)
                    functions[funcIndex] = getFunction(funcIndex);
                
                derivativeFunctions[funcIndex] =
                    functions[funcIndex].differentiate(indVar);
            }//end if derivativeFunctions[funcIndex] == null
            
            yVal = derivativeFunctions[funcIndex].evaluate(indVar, xCoordinate);
        }//end try
        catch(Exception ex){
            ex.printStackTrace();
        }
        return yVal;
    }

//*************************************************
    //PRECONDITION: functions[i] has at least one variable
    //returns the value of the second derivative of function[i] evaluated at xCoordinate,
    //...  where the variable is taken to be the first independent variable.
    public double evaluateSecondDerivative(int funcIndex, double xCoordinate) {
        double yVal = 0;
        
        try{
            Variable indVar = getIndVariable1();
            // Same lazy chain, carried on down to the second derivative.
            if(secondDerivativeFunctions[funcIndex] == null){
//                generate second derivative function:
                if(functions[funcIndex] == null)
                    functions[funcIndex] = getFunction(funcIndex);
                if(derivativeFunctions[funcIndex] == null)
                    derivativeFunctions[funcIndex] = functions[funcIndex].differentiate(indVar);
                
                secondDerivativeFunctions[funcIndex] =
                    derivativeFunctions[funcIndex].differentiate(indVar);
            }//end if secondDerivativeFunctions[funcIndex] == null
            
            yVal = secondDerivativeFunctions[funcIndex].evaluate(indVar, xCoordinate);
        }//end try
        catch(Exception ex){
            ex.printStackTrace();
        }
        return yVal;
    }

//*************************************************
    //PRECONDITION: functions[funcIndex] has at least one variable
    public double evaluateFunction(int funcIndex, Point2D.Double p1){
        // Reparses the function string on every call and uses no cache. p1.x is bound to the first
        // variable and p1.y to the second.
        double yVal = 0;
        try{
            Variable var1 = getIndVariable1();
            Variable var2 = getIndVariable2();
            Function func = getFunction(funcIndex);
            yVal = func.evaluate(var1, p1.x, var2, p1.y);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return yVal;
    }
    
   // get method to access Function object:
    public Function getFunction(int i) throws SyntaxException{
        Function func = null;
        try{
        // Parses the current text of the input field on every call. The result is not stored here.
        func = new Function(inputPanel.getFunctionString(i));
        }//end try
        
        catch(SyntaxException se){
            errorMessage("Syntax Error in function: " + inputPanel.getFunctionString(i) + "\n" + se.getMessage());
            // The message is printed before rethrowing, because the new exception carries no text.
            throw new SyntaxException();
        }
            
        return func;
    }//end getFunction
    
//********************************************************************************************************
//    ValidateInput::
//********************************************************************************************************
    public boolean parseInput(){
        // The steps run in order and stop at the first failure: variables (needed to
        // differentiate), functions, variable check, bounds, one-to-one adjustment, Jacobian.
        // Arrays and bounds set before a failure keep their new values.
        boolean inputIsValid = true;
        
//        Get independent variables and the string representation of the function from those entered in the
//        ... various textfields. Parse the functions into the function array. Put
//        ... the variables into class Variable Objects
        
        try{//getting independent variables:
        	for(int i = 0; i < numberOfVars; i++){
        		indVars[i] = getIndVariable(i);
        	}
     
            for(int i = 0; i < numberOfFunctions; i++){
                functions[i] = getFunction(i);
                try{
                	// A function whose derivative cannot be built still counts as valid input.
                	derivativeFunctions[i] = functions[i].differentiate(indVars[0]);
                	secondDerivativeFunctions[i] = derivativeFunctions[i].differentiate(indVars[0]);
                }
                catch(Exception e){
                	//this block is executed just in case the derivative can't be calculated.
                }
            }
        }//end try
        
        catch(SyntaxException ex){
            inputIsValid = false;
            return inputIsValid;
        }//end catch

//        Check to make sure that the function(s) match the
//        ... independent variables:
        String errorMsg;

        for(int funcIndex = 0; funcIndex < numberOfFunctions; funcIndex++){
        	for(int varIndex = 0; varIndex < numberOfVars; varIndex++){
        		// Stated variables that a function does not use are added to it, so a valid
        		// function ends with the two stated ones. A function using another name, such as
        		// x*z when x and y are stated, ends with three variables and is rejected below.
        		if(!functions[funcIndex].getVariables().contains(indVars[varIndex]))
        			functions[funcIndex].addVariable(indVars[varIndex]);
       	 	
        	}
        	
        	if(functions[funcIndex].getVariables().size() != 2){
        		errorMsg = "Error in Function: " + inputPanel.getFunctionString(funcIndex)
        				+ "\nYour functions[" + funcIndex + "] contains the variables: "
        				+ functions[funcIndex].getVariables() + "\n" + "The stated variables are: ";
        		if(numberOfVars >= 1)
        			errorMsg = errorMsg + indVars[0];
        		
        		for(int varIndex = 1; varIndex < numberOfVars; varIndex++){
        			errorMsg = errorMsg + ", " + indVars[varIndex];
        			
        		}

            errorMessage(errorMsg);
            inputIsValid = false;
            return inputIsValid;
        	}
        }

//       Check to make sure that the XY bounds are consistent:
        try{
        	//set the x and y bounds of 
        	//plotPanel to the values obtained from
        	//the textfields of the inputPanel:
            double xMin = inputPanel.get_xMin();
            double xMax = inputPanel.get_xMax();
            double yMin = inputPanel.get_yMin();
            double yMax = inputPanel.get_yMax();
            // Bounds are applied to the plot panel before they are checked, so an inverted range
            // is in effect until it is reset below.
            plotPanel.setXYBounds(xMin, xMax, yMin, yMax);
        }
        catch(SyntaxException ex){
            inputIsValid = false;
            return inputIsValid;
        }

        // The y range is checked first. If both ranges are bad, only y is reset in this call.
        if(plotPanel.getYMin() >= plotPanel.getYMax()){
            errorMessage("The vertical minimum must be less\n than the vertical maximum. ");

            // Both the plot panel and the text fields return to -1..1, so the next parse reads a
            // valid range.
            plotPanel.setYMin(DEFAULT_YMIN);
            plotPanel.setYMax(DEFAULT_YMAX);
            
            inputPanel.set_yMin(DEFAULT_YMIN);
            inputPanel.set_yMax(DEFAULT_YMAX);
            
            inputIsValid = false;
            return inputIsValid;
        }//end if var2.min > var2.max

        if(plotPanel.getXMin() >= plotPanel.getXMax()){
            errorMessage("The horizontal minimum must be less\n than the horizontal maximum.");
            
            plotPanel.setXMin(DEFAULT_XMIN);
            plotPanel.setXMax(DEFAULT_XMAX);
            
            inputPanel.set_xMin(DEFAULT_XMIN);
            inputPanel.set_xMax(DEFAULT_XMAX);
            
            inputIsValid = false;
            return inputIsValid;
        }//end if var1.min > var1.max


//-------------------------------------------------------------
        if(optionsPanel.get_xOneToOneState()){
            // The x one-to-one option wins when both boxes are checked. The adjusted bounds are
            // copied back to the text fields so they match what is drawn.
            plotPanel.forceOneToOne(Plot2DPanel.X_AXIS);
//            Set the the bounds to that on the editPanel:
            inputPanel.set_xMin(plotPanel.getXMin());
            inputPanel.set_xMax(plotPanel.getXMax());
            inputPanel.set_yMin(plotPanel.getYMin());
            inputPanel.set_yMax(plotPanel.getYMax());
        }
        else if(optionsPanel.get_yOneToOneState()){
            plotPanel.forceOneToOne(Plot2DPanel.Y_AXIS);
//            Set the the bounds to that on the editPanel:
            inputPanel.set_xMin(plotPanel.getXMin());
            inputPanel.set_xMax(plotPanel.getXMax());
            inputPanel.set_yMin(plotPanel.getYMin());
            inputPanel.set_yMax(plotPanel.getYMax());
        }
//**************************************************************        

        try{
        	// Rebuilt on every successful parse, which reparses every function again.
        	symbolicJacobian = getSymbolicJacobian();
        }
        catch(Exception e){
        	symbolicJacobian = null;
        }
        
        return inputIsValid;
    }//end parseInput
    
    /**
     * Packs the point as {x, y}, matching the order of the independent variables.
     */
    public double[][] getNumericJacobian(Function[][] fullSJ, Point2D.Double xy)
    {
    	double[] xyArr = new double[2];
    	xyArr[0] = xy.x;
    	xyArr[1] = xy.y;
    	return getNumericJacobian(fullSJ, xyArr);
    }
    
    //pre: xy.length == number of variables
    public double[][] getNumericJacobian(Function[][] fullSJ, double[] xy)
    {
        // One row per function, whatever the size of fullSJ. Entries not yet set stay 0 if
        // evaluation throws partway.
        double[][] M = new double[numberOfFunctions][];  //numericJacobian matrix
        try{
        	
            //initialize numericJacobian matrix;
        	for(int i = 0; i<numberOfFunctions; i++){
        		M[i] = new double[numberOfVars];
        	}
        	for(int varIndex = 0; varIndex < numberOfVars; varIndex++){
        		indVars[varIndex] = getIndVariable(varIndex);
        	}
        VariableSet vs = new VariableSet();
        for(int i =0; i<numberOfVars; i++){
        	indVars[i] = getIndVariable(i);
        	vs.add(indVars[i]);
        }
        
            //evaluate symbolic fullSJ at point xy
        	for(int i = 0; i < fullSJ.length; i++){
        		for(int j = 0; j < fullSJ[i].length; j++){
        			// vs and xy share the same variable order, so xy[k] is bound to indVars[k].
        			M[i][j] = fullSJ[i][j].evaluate(vs, xy);
        		}
        	}

        }
        catch(Exception e){
            e.printStackTrace();
        }
                
        return M;
    }//end getNumericJAcobian
    
    public Function[][] getSymbolicJacobian()
    {
        // SJ[i][j] is the derivative of function i with respect to variable j. If anything throws,
        // there is no Jacobian and null is returned.
        Function[][] SJ = new Function[numberOfFunctions][];  //symbolic Jacobian matrix

        try{
        	for(int varIndex = 0; varIndex < numberOfVars; varIndex++){
        		indVars[varIndex] = getIndVariable(varIndex);
        	}
		for(int i = 0; i< numberOfFunctions; i++)
		{
			functions[i] = getFunction(i);
		}
		for(int i = 0; i < numberOfFunctions; i++)
		{	
			SJ[i] = new Function[numberOfVars];
			for(int j = 0; j < numberOfVars; j++){
				SJ[i][j] = functions[i].differentiate(indVars[j]);
			}
		}

        }
        catch(Exception e){
            e.printStackTrace();
            SJ = null;
        }

        return SJ;
    }//end getSymbolicJAcobian

//**************************************************************************************************
//**************************************************************************************************

    public void plotFunctions(){
        // A mistake in the input plots nothing. Otherwise a bound that the first function's parse
        // puts back would let the next function plot over it.
        if(!parseInput())
            return;

        for(int i = 0; i < numberOfFunctions; i++){
            // A cached plot is reused, so a curve sampled over earlier bounds or text is not
            // sampled again until resetGraph or setFunctions(null) clears it.
            if(functionPlots[i] == null)
           	generateFunctionPlot(i);
            plotPanel.addGraphicsObject(functionPlots[i]);
        }
        try{
            // Axis labels follow the current variable names.
            plotPanel.setAxisLabels(getIndVariable1().toString(),
            			getIndVariable2().toString());
        }
        //if a syntax error occurs, just skip adding the variable names as labels:
        catch(SyntaxException ex){}

        plotPanel.repaint();
    }

//**************************************************************************************************
//**************************************************************************************************

    //pre: the Syntax of the function is correct and allowed
    private void generateFunctionPlot(int functionIndex){
        // parseInput reparses every function and applies the text-field bounds, so the x range
        // read next is the one just entered.
        if(parseInput()){
            double leftX = plotPanel.getXMin();
            double rightX = plotPanel.getXMax();

//*************************************************************************
            try{
                // Fallback in case parseInput left this index unset.
                if(functions[functionIndex] == null)
                    functions[functionIndex] = getFunction(functionIndex);

                if(derivativeFunctions[functionIndex] == null)
                    derivativeFunctions[functionIndex] = functions[functionIndex].differentiate(indVars[0]);
                    
//*******************************************************************
//    to calculate the step size to make to find points to plot:
//            i.e. one screen pixel, we need to determine the basic affine transformation
//            from pixel coordinates to Cartesian coordinates:
              
                plotPanel.setTransform();
               
                // Taken after setTransform, so it matches the bounds just applied by parseInput.
                AffineTransform at = plotPanel.getTransform();
                
                // The Cartesian width of one pixel is the x distance between the preimages of
                // pixels 0 and 1. If the transform spreads -1..1 across 500 pixels, dx = 2/500 =
                // 0.004.
                Point2D.Double p0 = new Point2D.Double(0,0), p1 = new Point2D.Double(1,0);
                Point2D.Double t0 = new Point2D.Double(),
                    t1 = new Point2D.Double();
                try{
                    at.inverseTransform(p0, t0);
                    at.inverseTransform(p1, t1);
                }
                catch(NoninvertibleTransformException ex){
                	ex.printStackTrace();
                	// A plot with no room inside its margins has no step to sample by.
                	return;
                }
                //the increment in the x-axis to move
                //    ... one pixel to display a graph:
                double dx = Math.abs(t0.x-t1.x);

//*******************************************************************//***********************************************
                
//                Store the points of the function in an ArrayList in order
//                    ... to create an array of points to send to the Line:
                ArrayList linePointsVector = new ArrayList(100);
                double f,x = leftX,y;
                // The visible screen y range is [0, ppheight].
                int ppheight = plotPanel.getHeight();
                
                // Starts at leftX, so the first pair stored joins the left-edge point to itself.
                Point2D.Double previousCartPoint = new Point2D.Double(x,functions[functionIndex].evaluate(indVars[0], x));
                Point2D.Double screenPoint = new Point2D.Double();
                Point2D.Double currentCartPoint;
                // Takes one sample per pixel across the visible x range. A sample whose screen y
                // lies within [0, ppheight] adds the pair (previous, current), so the list always
                // holds an even number of points. A step entering the view from above or below is
                // still drawn; a step leaving it is not.
                while(x <= rightX)
                {
                    f = functions[functionIndex].evaluate(indVars[0], x);
                    currentCartPoint=new Point2D.Double(x,f);
                    at.transform(currentCartPoint, screenPoint);
                    y = screenPoint.y;
                    
              //the "previous" and "next" cartesian points are stored into the linePointsVector:
                if((y>=0)&&(y<=ppheight))
                {    
                    linePointsVector.add(previousCartPoint);
                    linePointsVector.add(currentCartPoint);
                }
                previousCartPoint = currentCartPoint;

                //increment:
                x += dx;
                } 

                Point2D.Double[] linePointsList =
                    new Point2D.Double[linePointsVector.size()];
                // The array is already the right size, so toArray fills it and returns it.
                linePointsList = (Point2D.Double[])(linePointsVector.toArray(linePointsList));
                // The color is captured here. Later setFunctionColors calls do not change this
                // cached plot.
                functionPlots[functionIndex] =
                    new Line(linePointsList, plotPanel, functionColors[functionIndex]);

           }//end trying parse for create graph

            catch(SyntaxException e){
            }//end catch(SyntaxException e)
            catch(VariableUndefinedException vx){
                errorMessage("Error in function: " + inputPanel.getFunctionString(functionIndex));
            }//end catch(VariableUndefinedException ve)
            catch(InvalidVariableNameException e){
                errorMessage(e.getMessage());
            }
//****************************************************************
        }//end if(parseInput())
    }//end generateFunctionPlot
    
    //************************************************************************************************
    
    class PlotButtonListener implements ActionListener{
        StandardPanel parent;
        PlotButtonListener(StandardPanel _parent){
            parent = _parent;
        }
        
        /**
         * parent is this same panel, so both calls act on one instance.
         */
        public void actionPerformed(ActionEvent e){
            parent.plotFunctions();
            StandardPanel.this.plotPanel.repaint();
        }
    }
    //***************************************************************************************
//    A class to define the Clear button:

    class ClearButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            // Clears the drawings and the cached functions and plots. The text fields and bounds
            // are left as they are.
            resetGraph();
        }
    }

    static class FindCritPointListener extends MouseAdapter
    {
        private final StandardPanel standardPanel;

        FindCritPointListener(StandardPanel standardPanel) {    this.standardPanel = standardPanel; }

        /**
         * The clicked point is used as the starting guess for Newton's method.
         */
        public void mouseClicked(MouseEvent evt){
            Point2D.Double userPoint = standardPanel.plotPanel.getCoords(evt);
            standardPanel.findInteriorCritPoint(userPoint.x,userPoint.y);
        }
    }

    /**
     * For each function, searches with Newton's method from (x, y) for a point where both partial
     * derivatives vanish. Any point found inside the plot range is marked with a cross in that
     * function's color.
     */
    void findInteriorCritPoint(double x, double y)
    {
//**************************************
//         variable initialization:
//**************************************
        Function[] dx = new Function[numberOfFunctions];
        Function[] dY = new Function[numberOfFunctions];
        Variable[] variables = new Variable[numberOfVars];
        VariableSet vs = new VariableSet();
        FunctionList[] functionListArray = new FunctionList[numberOfFunctions];
        Point2DList xyGuesses = new Point2DList();
        Line[] criticalPoints = new Line[numberOfFunctions];
        // Bounds are read before parseInput, so the range tests below use the bounds that were in
        // force before this click's parse.
        double xMin = plotPanel.getXMin();
        double xMax= plotPanel.getXMax();
        double yMin= plotPanel.getYMin();
        double yMax= plotPanel.getYMax();
        // Each result is a column vector: [i][0][0] is x and [i][1][0] is y.
        double[][][] x_dx_Vector = new double[numberOfFunctions][numberOfVars][1];
        
        double[] xyPairs = new double[numberOfVars];
        xyPairs[0] = x;
        xyPairs[1] = y;
                
        // Parsing refreshes the functions and variables. Nothing is drawn when it fails.
        if(!parseInput()){return;}
        else{
            try{
                for(int i = 0; i < numberOfVars; i++){
                    variables[i] = getIndVariable(i);
                    vs.add(variables[i]);
                }

//                    Construct the function groups:
                for(int i = 0; i < numberOfFunctions; i++){
                    // Both partials get the full variable set, so they evaluate the same way at a
                    // two-value point.
                    dx[i] = functions[i].differentiate(variables[0]);
                    dY[i] = functions[i].differentiate(variables[1]);
                    dx[i].setVariables(vs);
                    dY[i].setVariables(vs);
                    functionListArray[i] = new FunctionList();
                    functionListArray[i].add(dx[i]);
                    functionListArray[i].add(dY[i]);
                }//end loop to add functions whose roots are to be found
   
            } //end try
            catch(Exception ex){
                System.out.println("Error in Extrema constructor:\nI tried to differentiate: " + ex);
            }

//FindRoot works on a clone of each function list:
            FindRoot[] zeroDxSet = new FindRoot[numberOfFunctions];
            // Each solver works on a clone and starts from the clicked point, in the stated
            // variables: parseInput's Jacobian reparses functions[i] to its own variables only.
            for(int i =0; i<numberOfFunctions; i++)
            	zeroDxSet[i] = new FindRoot((FunctionList)(functionListArray[i].clone()),
            			vs, xyPairs);
            try{
                // An exception from any function's solve ends this loop, so later functions are
                // not tried.
                for(int i = 0; i < numberOfFunctions; i++){
                	x_dx_Vector[i] = zeroDxSet[i].newton();
            
                    // The comparisons are strict, so a root exactly on an edge counts as outside
                    // here. The singular-Jacobian path below accepts edges.
                    if(x_dx_Vector[i][0][0] < xMax && x_dx_Vector[i][0][0] > xMin
                            && x_dx_Vector[i][1][0] < yMax && x_dx_Vector[i][1][0] > yMin)
                    {
                           criticalPoints[i] = new CrossGraphicsObject(x_dx_Vector[i][0][0],                                                
					  x_dx_Vector[i][1][0],
					  plotPanel,
                                          functionColors[i], CrossGraphicsObject.X);
                    }
                    else{
                        errorMessage("No extrema was found within the \nplotting range for function[" + i + "].");
                    }
                }//end for(i)
            }//end try to zeroDx.newton
            catch(SingularJacobianException sje){
                try{
                // When Newton stops on a singular Jacobian, that point is tested directly. It
                // counts for a function when both of that function's partials are within
                // TOLERANCE (0.0001) of zero.
                double a = sje.pointArray[0][0];
                double b = sje.pointArray[1][0];
                double[] abPairs = new double[2];
                abPairs[0] = a;
                abPairs[1] = b;
//                    test to see if a and b are in the plotting range:
                if((a >= xMin) && (a <= xMax) && (b <= yMax) && (b >= yMin)){
              for(int i = 0; i < numberOfFunctions; i++){
                                    if(Math.abs(dx[i].evaluate(vs, abPairs)) < TOLERANCE
                                            && Math.abs(dY[i].evaluate(vs, abPairs)) < TOLERANCE){
                                     criticalPoints[i] = new CrossGraphicsObject(a,
                                                b,
                                                plotPanel,
                                                functionColors[i], CrossGraphicsObject.X);
                                    }//end if both partials near zero
                                    else{
                                        errorMessage("No extrema within the range was found for the function[" + i + "]."); 
                                    }
                   }//end for(i)
                
                }//end if a and b are in the plotting range
                
                 
            }//end try to create the critical points
            catch(VariableUndefinedException vx){
                System.out.println(vx);
            }//end Undefined variable
            catch(IllegalEvaluationException ex){
                System.out.println(ex);
            }
            catch(NullPointerException e){
                errorMessage("No extrema was found \nwithin the plotting range.");
                System.out.println("null pointer exception thrown from root.newton");
            }
}//end catch(SingularJacobianException sje)
            catch(ExcessiveIterationsException exc){
                errorMessage("No extrema was found \nwithin the plotting range.");
            }
            catch(Exception e){
                System.out.println("Error in finding criticalPoints: " + e);
                e.printStackTrace();
            }
        }//end else (if()  parseInpt)
        
        // Crosses are recolored to the current function colors before they are added.
        for(int i = 0; i<numberOfFunctions; i++){
        	if(criticalPoints[i] != null){
        		criticalPoints[i].setLineColor(functionColors[i]);
        		plotPanel.addGraphicsObject(criticalPoints[i]);
        		plotPanel.repaint();
        	}
        }

    }


}//end standardPanel
