package WelteVex;

import Jama.Matrix;

import FenbeTra.Function;
import FenbeTra.InvalidVariableNameException;
import FenbeTra.Variable;
import FenbeTra.VariableSet;
import FenbeTra.VariableUndefinedException;

/* This class finds the root of up to 3 functions with the number of unknown variables being
 *  equal to the number of functions. The method used to find the root is Newton's method for systems.
 * The user must supply an initial guess and functions with only variables that are to be the
 * unknown values involved in the system of equations.  This object will cause compilation errors
 * if using the unknown values returned as double values.
*/

public class FindRoot {
	
	//default number of iterations in Newton's method
	private final static int DEFAULT_MAX_ITERATIONS = 50;
	
	//default error -- arbitrary bound
	private final static double DEFAULT_ERROR = 1000000.0;
	
	//default epsilon -- amount of accuracy 
	private final static double DEFAULT_EPSILON = 0.0001;
	
	//the dimension of the system of equations
	private int dimension;
	
	//error in the algorithm
	private double err = DEFAULT_ERROR;
	
	//maximum number of iterations allowed
	private double maxIterations;
	
	//amount of accuracy desired
	private double epsilon;
	
	private FunctionList funcs;
	
	//array of variables and functions
	private Variable[] vars;
	private Function[] functions;
	
	//the symbolic derivatives of the functions
	private Function[][] symbolicJacobian;
	
	//the evaluated derivatives of the functions
	private double[][] numericJacobian;
	
	//the initial guesses for the unknown values 
	private double[][] initGuesses;
	
	//temporary holder for the matrix of evaluated functions
	private double[][] fTemp;
	
	//holds a list of the variables in the functions
	private VariableSet unknownVariables = new VariableSet();

  /**
   *  Constructor
   */
  public FindRoot(FunctionList functionlist, VariableSet variableset, 
                  double[] initialConditions, int maxNumIterations, double newEpsilon) {
   
    // maxIterations is held as a double but compared against the int loop counter in newton().
    maxIterations = maxNumIterations;
    epsilon = newEpsilon;
    funcs = functionlist;
    unknownVariables = variableset;
    dimension = functionlist.size();
    
    //check to make sure dimensions match
    if (unknownVariables.size() != dimension){
      // On a size mismatch the constructor prints and returns, so vars, functions, initGuesses and
      // symbolicJacobian all stay null.
      System.out.println("The number of variables must equal the number of functions");
      return;
    }
    
    //set up the initial guesses for the variables for the algorithm
    if (initialConditions.length != dimension){
      System.out.println("The length of the initial condition array must equal the number of functions");
      return;
    }
    vars = unknownVariables.toArray();
    functions = funcs.toArray();
    initGuesses = new double[dimension][];

    // Each guess is a one-element row, so initGuesses forms a dimension x 1 column vector that
    // Jama can use as a Matrix. Row k holds the guess for vars[k].
    for (int i = 0; i<vars.length; i++){
      initGuesses[i] = new double[1];
      initGuesses[i][0] = initialConditions[i]; 
    }
    
    //compute the symbolic derivatives of the functions
    symbolicJacobian = new Function[dimension][];
    
    try {
      for (int i = 0; i<dimension; i++) {
        symbolicJacobian[i] = new Function[dimension];
        for (int j = 0; j<dimension; j++) {
          // Row i belongs to function i and column j to variable j, so entry [i][j] is the partial
          // derivative of function i with respect to variable j.
          symbolicJacobian[i][j] = functions[i].differentiate(vars[j]);
          symbolicJacobian[i][j].setVariables(unknownVariables);
        }
      }
    }
    catch (InvalidVariableNameException invalidVariableNameException){
      // The exceptions are printed, not rethrown. Entries after the failing one remain null.
      System.out.println(invalidVariableNameException);
    }
    catch (VariableUndefinedException variableUndefinedException){
      System.out.println(variableUndefinedException);
    }

  }

  /**
   *  Constructor
   */
  public FindRoot(FunctionList functionlist, VariableSet variableset, 
                  double[] initialConditions) {
    
    this(functionlist, variableset, initialConditions, DEFAULT_MAX_ITERATIONS, 
         DEFAULT_EPSILON);  
  }
  
  /**
   * Constructor that allows the finding of a root in one function.
   */
  public FindRoot(Function function, Variable variable, double initialCondition) {
    
    // A single function and a single variable always match in count, so this constructor skips the
    // size checks and fixes the dimension at 1.
    funcs = new FunctionList();
    funcs.add(function);
    unknownVariables = new VariableSet();
    unknownVariables.add(variable);
    initGuesses = new double[1][1];
    initGuesses[0][0] = initialCondition;
    maxIterations = DEFAULT_MAX_ITERATIONS;
    epsilon = DEFAULT_EPSILON;
    dimension = 1;
    vars = unknownVariables.toArray();
    functions = funcs.toArray();
    
    //compute the symbolic derivatives of the functions
    symbolicJacobian = new Function[dimension][];
    
    try {
      for (int i = 0; i<dimension; i++) {
        symbolicJacobian[i] = new Function[dimension];
        for (int j = 0; j<dimension; j++) {
          symbolicJacobian[i][j] = functions[i].differentiate(vars[j]);
          symbolicJacobian[i][j].setVariables(unknownVariables);
        }
      }
    }
    catch (InvalidVariableNameException invalidVariableNameException){
      System.out.println(invalidVariableNameException);
    }
    catch (VariableUndefinedException variableUndefinedException){
      System.out.println(variableUndefinedException);
    }

  }

  /**
   * Evaluates all of the partial derivatives of all of the functions at the 
   * passed point
   *
   * @param pointValues  the x-coordinates of the current point
   *
   * @return  an evaluated Jama Matrix of partial derivatives for the point
   */
  private Matrix evaluateJacobian(double[][] pointValues)
  throws VariableUndefinedException, InvalidVariableNameException {
    
    numericJacobian = new double[dimension][];
    for (int i = 0; i<dimension; i++) {
      numericJacobian[i] = new double[dimension];
    }
    for (int j = 0; j<dimension; j++) {
      for (int k = 0; k<dimension; k++) {
        // Function.evaluate is called with one, two or three variable/value pairs. For any other
        // dimension no case matches and every entry stays 0.0.
        switch(dimension){
          case 1:
             // pointValues is the dimension x 1 column, so pointValues[k][0] is the value of
             // vars[k].
             numericJacobian[j][k] = symbolicJacobian[j][k].evaluate(vars[0],
                                     pointValues[0][0]);
             break;
          case 2:
             numericJacobian[j][k] = symbolicJacobian[j][k].evaluate(vars[0],
                                     pointValues[0][0],vars[1],pointValues[1][0]);
             break;
          case 3:
             numericJacobian[j][k] = symbolicJacobian[j][k].evaluate(vars[0],
                                     pointValues[0][0],vars[1],pointValues[1][0],
                                     vars[2],pointValues[2][0]);
             break;
         }
      }
    }
    return new Matrix(numericJacobian);
  }

  /**
   * Evaluates all of the functions at a given point
   *
   * @param matrix  the x-coordinates of the current point
   * 
   * @return  an evaluated Jama Matrix of the values of the functions at the point
   */
  private Matrix evaluateMatrix(double[][] matrix)
  throws InvalidVariableNameException, VariableUndefinedException {
    
    fTemp = new double[dimension][];
    for (int i = 0; i<dimension; i++) {
      fTemp[i] = new double[1];
      // Only dimensions 1 to 3 are evaluated. For any other, fTemp entries stay 0.0.
      switch(dimension){
        case 1:
           fTemp[i][0] = functions[i].evaluate(vars[0],matrix[0][0]);
           break;
        case 2:
           fTemp[i][0] = functions[i].evaluate(vars[0],matrix[0][0],vars[1],matrix[1][0]);
           break;
        case 3:
           fTemp[i][0] = functions[i].evaluate(vars[0],matrix[0][0],vars[1],matrix[1][0],
                                          vars[2],matrix[2][0]);
           break;
       }
    }
    return (new Matrix(fTemp));
  }
 
  /**
   *  Runs Newton's method for systems
   *
   *  @return  the solution point 
   */
  public double[][] newton()
  throws ExcessiveIterationsException, SingularJacobianException, InvalidVariableNameException, 
         VariableUndefinedException {
 
    // Get our starting value
    Matrix solutionMatrix = new Matrix(initGuesses);
 
    Matrix sVector = null;
    Matrix newSolutionMatrix = null;
    Matrix neg_fxMatrix = null;
    double[][] solutionArray = null;
  
    // Used for error reporting
    String errorMsg1;
    String errorMsg2;
  
    // Loop counter
    int i = 0;
  
    // Initialize convergence variable
    err = 10.0;
  
    // The last approximation is appended to these messages when the exceptions are thrown.
    errorMsg1 = "The maximum number of iterations \nwere performed before newton's method \nwas able to converge to a root at the \ndesired level of accuracy.  Try another \ninitial condition.  The last approximation to the root was :\n";
  
    errorMsg2 = "While the desired accuracy cannot be guaranteed,\na multiple root was encountered near the point : \n";
    
    // Loop until convergence or failure
    while (err > epsilon) {
      solutionArray = solutionMatrix.getArray();
      // This check runs before each step, so up to maxIterations + 1 steps run before failing.
      // With the default of 50, that is 51 steps.
      if (i > maxIterations) {
        throw new ExcessiveIterationsException(errorMsg1 + pointToString(solutionArray));
      }
      // A rank below the dimension means the Jacobian is singular and the step has no unique
      // solution. This is reported as a multiple root, with the current point attached.
      if (evaluateJacobian(solutionArray).rank()!=dimension) {
        throw new SingularJacobianException(errorMsg2 +
          pointToString(solutionArray), solutionArray);
      }
      // Solve J(x)s = -f(x) where s = x(i+1) - x
      neg_fxMatrix = evaluateMatrix(solutionArray).times(-1);
      
      // The Jacobian is evaluated again here at the same point, then solved for s in J s = -f.
      sVector = evaluateJacobian(solutionArray).solve(neg_fxMatrix);
      newSolutionMatrix = solutionMatrix.plus(sVector);
      // The error is the largest absolute change in any component of the step. For example, a step
      // of (0.00003, -0.00008) gives 0.00008, which is below the default 0.0001, so the loop ends.
      err = newSolutionMatrix.minus(solutionMatrix).normInf();
      solutionMatrix = newSolutionMatrix;
      i++;
    }
    // The result is dimension x 1, and row k is the root value for vars[k].
    return solutionMatrix.getArray();
  }
  
  /**
   *  Returns a string representation of the point
   *
   *  @param pointValues the components of the point
   *
   *  @return  a string representation of the point
   */
  private String pointToString(double[][] pointValues) {
    
    String returnString;
    returnString = "(";
    int i = pointValues.length;
    
    // Every component except the last is followed by ", ". For example, {{1.5},{2.0}} gives "(1.5,
    // 2.0)". The array must have at least one row.
    for (int j = 0; j<(i-1); j++) {
      returnString = returnString + pointValues[j][0] + ", ";
    }
    returnString = returnString + pointValues[i - 1][0] + ")";
    return returnString;
  }

  /**
   * This replaces only funcs. The functions array and symbolicJacobian built by the constructor
   * are what newton() keeps using.
   */
  public void setFunctions(FunctionList functionlist) {
	  funcs = functionlist;
  }
  
  public int getDimension() {
	  return dimension;
  }
  
  /**
   * This changes only the loop bound. The arrays keep the size they were built with.
   */
  public void setDimension(int numFunctions) {
	  dimension = numFunctions;
  }
  
  public double [] getInitGuesses() {
  	double [] returnGuesses = new double[dimension];
 	for (int i=0;i<dimension;i++){
 		returnGuesses[i] = initGuesses[i][0];
 	}
 	return returnGuesses;
  }
  
  /**
   * Reads the first dimension entries of newInitGuesses, so a shorter array throws
   * ArrayIndexOutOfBoundsException. The next newton() call starts from these values.
   */
  public void setInitGuesses(double [] newInitGuesses) {
  	for (int i=0;i<dimension;i++) {
  		initGuesses[i] = new double[1];
  		initGuesses[i][0] = newInitGuesses[i];
  	}
  }
  
}
